/*
 * Connects ItemTouchHelper gestures to a ReplayAdapter: a vertical drag swaps the dragged row with
 * the row it passes over, and a sideways swipe removes the row, so each gesture also rewrites the
 * adapter's stored list.
 */
package replay;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

public class AdapterTouchCallback extends ItemTouchHelper.SimpleCallback {

        private ReplayAdapter adapter;

        public AdapterTouchCallback(ReplayAdapter adapter) {
            super(ItemTouchHelper.UP | ItemTouchHelper.DOWN, ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT);
            this.adapter = adapter;
        }

        @Override
        public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
            // Left and right swipes are handled alike, since direction is ignored.
            adapter.removeItem(viewHolder.getAdapterPosition());
        }

        @Override
        public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
            adapter.swapItems(source.getAdapterPosition(), target.getAdapterPosition());
            return true;
        }
    }
