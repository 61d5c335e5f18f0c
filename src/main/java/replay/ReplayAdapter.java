/*
 * Shows a list of strings in centred cards and keeps the replayTable of the "container" database
 * in the same order as that list. Row text size is read from the "textsize" shared preference on
 * every bind. A swipe or drag from AdapterTouchCallback changes the in-memory list first, then the
 * whole table is cleared and refilled from it. The context used for preferences and the database
 * is captured only in onCreateViewHolder, so binding, removal and swapping rely on a view holder
 * having been created first.
 */
package replay;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvotro.forhuman.quick.R;

import java.util.ArrayList;
import java.util.Collections;

public class ReplayAdapter extends RecyclerView.Adapter{
    ReplayDatabaseHelper dbHelper;
    SQLiteDatabase database;
    private SharedPreferences prefs = null;
    /**
     * Passed to ReplayDatabaseHelper; 3 is the version that both onCreate and onUpgrade bring the
     * schema to.
     */
    int dbVersion = 3;
    private ArrayList items;
    int textSize = 0;

    public ReplayAdapter(ArrayList items){
        this.items=items;
    }


    public class ReplayViewHolder extends RecyclerView.ViewHolder {

        public TextView textView;
        public ReplayViewHolder(View itemView) {
            super(itemView);
            textView=(TextView)itemView.findViewById(R.id.replay_beginsee_cardview_textview);
        }

    }
    /**
     * Set from the parent view group in onCreateViewHolder and shared by bindItem and both
     * database rewrites.
     */
    private Context context;

    public void bindItem(ReplayViewHolder holder, int pos) {
        holder.textView.setText((CharSequence)items.get(pos));
        holder.textView.setGravity(Gravity.CENTER);

        // Preferences are read again on each bind, so a changed setting shows up as rows are
        // rebound.
        prefs = this.context.getSharedPreferences("my", Context.MODE_PRIVATE);
        textSize = prefs.getInt("textsize",0);

        // Stored value 0 gives 16, 1 gives 12 and 2 gives 20 (setTextSize(float) uses sp); any
        // other value leaves the view's current size.
        if(textSize == 0 ) {
            holder.textView.setTextSize(16);
        }else if (textSize == 1){
            holder.textView.setTextSize(12);
        }else if (textSize == 2){
            holder.textView.setTextSize(20);
        }
    }



    @Override
    public ReplayViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        context = viewGroup.getContext();
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.my_view_replay, viewGroup, false);
        ReplayViewHolder viewHolder = new ReplayViewHolder(view);
        return viewHolder;
    }



    public void removeItem(final int position) {
        items.remove(position);

        // The removal is signalled right away so the row animates out; the list has already
        // shrunk, so getItemCount agrees.
        notifyItemRemoved(position);

        // The Handler posts to the calling thread's looper; after 500 ms every row is rebound and
        // the table is rewritten from the list as it stands then, including any later changes.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                notifyDataSetChanged();

                dbHelper = new ReplayDatabaseHelper(context,  "container", null, dbVersion);
                database = dbHelper.getWritableDatabase();
                dbHelper.clearReplayTable(database); //리스트 clear하고 다시 쓰기

                for(int i=0; i<items.size(); i++){
                    String replaycontainer = (String)items.get(i);
                    dbHelper.insertReplayName(database,replaycontainer);
                }

                Log.e("ContentValues", "0.5초!");
                dbHelper.close();
                database.close();
            }
        }, 500);


    }


    /**
     * Collections.swap exchanges only the two entries: [a, b, c] with swapItems(0, 2) becomes [c,
     * b, a]; for neighbouring rows during a drag this equals a one-step move.
     */
    public void swapItems(int source,int target){
        Collections.swap(items, source, target);

        notifyItemMoved(source,target);


        // Runs synchronously on every onMove, so a drag across three rows clears and rewrites the
        // table three times.
        dbHelper = new ReplayDatabaseHelper(context,  "container", null, dbVersion);
        database = dbHelper.getWritableDatabase();
        dbHelper.clearReplayTable(database); //리스트 clear하고 다시 쓰기

        for(int i=0; i<items.size(); i++){
            String replaycontainer = (String)items.get(i);
            dbHelper.insertReplayName(database,replaycontainer);
        }

        Log.e("ContentValues", "0.5초!");
        dbHelper.close();
        database.close();
    }



    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever returns a ReplayViewHolder.
        bindItem((ReplayViewHolder)holder,position);

    }

}
