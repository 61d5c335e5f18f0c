/*
 * Routes ItemTouchHelper gestures to a MemoAdapter: vertical drags call moveItem with the source
 * and target adapter positions, and left or right swipes call deleteItem with the swiped row's
 * position.
 */
package replay;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvotro.forhuman.quick.MemoAdapter;

public class QuickTouchCallback extends ItemTouchHelper.SimpleCallback {

        private MemoAdapter adapter;

        public QuickTouchCallback(MemoAdapter adapter) {
            super(ItemTouchHelper.UP | ItemTouchHelper.DOWN, ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT);
            this.adapter = adapter;
        }

        @Override
        public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
            adapter.deleteItem(viewHolder.getAdapterPosition());
        }

        @Override
        public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
            // Returning true tells ItemTouchHelper the move was accepted, so the drag continues
            // from the target position.
            adapter.moveItem(source.getAdapterPosition(), target.getAdapterPosition());
            return true;
        }
    }
