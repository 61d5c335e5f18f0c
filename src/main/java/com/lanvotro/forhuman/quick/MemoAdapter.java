/*
 * Shows a list of memo strings in a RecyclerView, styles each row from display settings in the
 * "my" preferences, and keeps a table named "container" in the same order as the list. Deleting a
 * row first pushes its text onto a five-slot history in the "so" preferences. It then removes the
 * row from the list, and 500 ms later clears the table and rewrites every remaining string in list
 * order. Moving a row swaps two entries and rewrites the table at once. The Context used by
 * binding, deleting and moving is only taken in onCreateViewHolder, so each of those paths needs a
 * view holder to have been created first.
 */
package com.lanvotro.forhuman.quick;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Handler;
import android.os.Vibrator;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collections;

import dialog.DialogAction;
import dialog.MessageDialog;

import replay.ReplayDatabaseHelper;

public class MemoAdapter extends RecyclerView.Adapter<MemoAdapter.ItemHolder> {

    /**
     * Holds the text view and the line view of one row layout, so binding doesn't look them up by
     * id again.
     */
    public class ItemHolder extends RecyclerView.ViewHolder{
        public ImageView boxLine;
        public TextView textView;

        /**
         * Both views are found by id in the inflated row; if the layout lacks either id, the
         * lookup gives null and the later setters throw.
         */
        public ItemHolder(View itemView){
            super(itemView);
            textView = itemView.findViewById(R.id.beginsee_cardview_textview);
            boxLine = itemView.findViewById(R.id.boxline);
        }
    }

    /**
     * Assigned only in onCreateViewHolder, and null until then.
     */
    private Context context;
    /**
     * The caller's own list, not a copy; it is cast to CharSequence when bound and to String when
     * saved, so every element must be a String. Removals and swaps made here change the caller's
     * list.
     */
    private ArrayList items;
    /**
     * Pointed in turn at the "my" settings file or the "so" history file, whichever file the
     * current step reads.
     */
    private SharedPreferences prefs = null;
    /**
     * Number of filled history slots, from 0 up to 5; read from and written back to
     * "returnCountSetting" on each delete.
     */
    int returnCount=0;
    /**
     * These four hold slot values read before they are shifted one place higher.
     */
    String returnItem0=null;
    String returnItem1=null;
    String returnItem2=null;
    String returnItem3=null;
    /**
     * Passed as the version to every ReplayDatabaseHelper created here.
     */
    int dbVersion = 3;
    /**
     * Each of these holds the last value read from its preference key; only bindItem and
     * deleteItem assign them.
     */
    int textSize = 0;
    int boxSize = 0;
    int textAlign = 0;
    Vibrator vibrator;
    int deleteMode = 0;
    int reserved = 0;
    int backgroundControl = 0;

    /**
     * Recreated for each table rewrite and closed at its end; neither stays open between calls.
     */
    ReplayDatabaseHelper dbHelper;
    SQLiteDatabase database;

    /**
     * Keeps a reference to the list rather than copying it.
     */
    public MemoAdapter(ArrayList items){ this.items = items; }

    /**
     * Sets the row text, then applies text size, alignment, padding and colours from the "my"
     * settings. Each setting is read again on every bind, so a changed setting shows on the next
     * rebind. For size, alignment and padding, a stored value outside 0 to 2 leaves the recycled
     * holder with whatever it had before.
     */
    public void bindItem(ItemHolder holder, int position){
        holder.textView.setText( (CharSequence) items.get(position));    // items 에서 위치에 해당하는 아이템의 text 를 텍스트 뷰에 적용

        // Private mode, so the file is visible only to this app's uid.
        prefs = context.getSharedPreferences("my", Context.MODE_PRIVATE);

        // setTextSize(float) takes sp: 0 is the default 16, 1 gives 12 and 2 gives 20.
        textSize = prefs.getInt("textsize", 0);
        if(textSize == 0){
            holder.textView.setTextSize(16);
        }else if(textSize == 1){
            holder.textView.setTextSize(12);
        }else if(textSize == 2){
            holder.textView.setTextSize(20);
        }

        // A missing key gives 0, which centres the text.
        textAlign  = prefs.getInt("textalign", 0);
        if(textAlign == 0) {
            holder.textView.setGravity(Gravity.CENTER);
        }else if(textAlign == 1){
            holder.textView.setGravity(Gravity.LEFT);
        }else if(textAlign == 2){
            holder.textView.setGravity(Gravity.RIGHT);
        }

        // Padding is the same on all four sides: 0 (the default) is 32 dp, 1 is 20 dp and 2 is 40
        // dp.
        boxSize = prefs.getInt("boxsize", 0);
        if(boxSize == 0){
            // applyDimension turns dp into pixels using the screen density, and the cast
            // truncates; at density 2.75, 32 dp is 88 px and 20 dp is 55 px.
            int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 32, context.getResources().getDisplayMetrics());
            holder.textView.setPadding(padding, padding, padding, padding);
        }
        else if(boxSize == 1){
            int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, context.getResources().getDisplayMetrics());
            holder.textView.setPadding(padding, padding, padding, padding);
        }
        else if(boxSize == 2){
            int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, context.getResources().getDisplayMetrics());
            holder.textView.setPadding(padding, padding, padding, padding);
        }

        backgroundControl = prefs.getInt("backgroundControl", 0);

        // Values 9, 10 and 12 get dark text and a black box line. Every other value gets white
        // text and the layout's light box line, since holders are recycled.
        if(backgroundControl == 9 || backgroundControl == 10 || backgroundControl == 12){
            holder.textView.setTextColor(Color.parseColor("#363636"));
            holder.boxLine.setBackgroundResource(R.color.main_line_black);
        }else if(backgroundControl == 13){

            // Mode 13 applies the same 9, 10 and 12 test to the static
            // LockScreenActivity.randomBackground instead of the stored value.
            if(LockScreenActivity.randomBackground == 9 || LockScreenActivity.randomBackground== 10 || LockScreenActivity.randomBackground== 12){
                holder.textView.setTextColor(Color.parseColor("#363636"));
                holder.boxLine.setBackgroundResource(R.color.main_line_black);
            }else{
                holder.textView.setTextColor(Color.parseColor("#ffffff"));
                // Half-transparent white: the leading 80 is the alpha byte, 128 of 255, about 50%
                // opacity.
                holder.boxLine.setBackgroundColor(Color.parseColor("#80ffffff"));
            }
        }else{
            holder.textView.setTextColor(Color.parseColor("#ffffff"));
            holder.boxLine.setBackgroundColor(Color.parseColor("#80ffffff"));
        }
    }

    @Override
    public MemoAdapter.ItemHolder onCreateViewHolder(ViewGroup parent, int viewType){

        // Stored for bindItem, deleteItem and moveItem, which all need resources, preferences or a
        // database from it.
        context = parent.getContext();
        // Passing false keeps the row detached from parent, because RecyclerView attaches it
        // itself.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.my_view, parent, false); // 아이템 뷰 레이아웃을 생성
        return new ItemHolder(itemView);     // 뷰홀더 반환
    }

    @Override
    public void onBindViewHolder(MemoAdapter.ItemHolder holder, int position){
        // 지정한 순서 (position) 에 해당하는 리스트 (items 의 하나의 데이터를 holder 에 할당
        bindItem(holder, position);
    }

    @Override
    public int getItemCount(){  // arrayList 에 데이터 갯수를 반환
        return items.size();
    }

    /**
     * Removes the row at position and records its text in the history, in the way "del_int"
     * selects. position must be a valid index into items, because its text is read before the
     * removal.
     */
    public void deleteItem(final int position) {

        // vibrate(long) runs for the given number of milliseconds, so this is a 1 ms pulse.
        vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        vibrator.vibrate(1);

        prefs = context.getSharedPreferences("my", Context.MODE_PRIVATE);
        deleteMode = prefs.getInt("del_int", 0);
        // del_int 0 removes at once. 1 removes at once for non-Korean locales, and for Korean only
        // through the callback passed to onPositive. Any other value removes nothing, though the vibration
        // above has already run.
        if(deleteMode == 0) {
            // Every history write goes through this one editor, which is applied once per branch.
            prefs = context.getSharedPreferences("so", Context.MODE_PRIVATE);
            SharedPreferences.Editor ed = prefs.edit();
            // Each branch shifts the filled slots one place higher and puts the deleted text in
            // slot 0, so slot 0 holds the newest entry. Example: count 2, slot0 "A", slot1 "B";
            // deleting "C" gives slot0 "C", slot1 "A", slot2 "B" and count 3.
            returnCount = prefs.getInt("returnCountSetting", 0);
            // At 4 or 5, slot 3 is copied over slot 4 and the old slot 4 is lost, so at most five
            // entries are kept and the count stays at 5.
            if (returnCount == 5 || returnCount == 4) {
                returnItem3 = prefs.getString("returnString3", null);
                returnItem2 = prefs.getString("returnString2", null);
                returnItem1 = prefs.getString("returnString1", null);
                returnItem0 = prefs.getString("returnString0", null);
                returnCount = 5;
                ed.putInt("returnCountSetting", returnCount);
                ed.putString("returnString4", returnItem3);
                ed.putString("returnString3", returnItem2);
                ed.putString("returnString2", returnItem1);
                ed.putString("returnString1", returnItem0);
                ed.putString("returnString0", (String) items.get(position));
                ed.apply();
            } else if (returnCount == 3) {
                returnItem2 = prefs.getString("returnString2", null);
                returnItem1 = prefs.getString("returnString1", null);
                returnItem0 = prefs.getString("returnString0", null);
                returnCount = 4;
                ed.putInt("returnCountSetting", returnCount);
                ed.putString("returnString3", returnItem2);
                ed.putString("returnString2", returnItem1);
                ed.putString("returnString1", returnItem0);
                ed.putString("returnString0", (String) items.get(position));
                ed.apply();
            } else if (returnCount == 2) {
                returnItem1 = prefs.getString("returnString1", null);
                returnItem0 = prefs.getString("returnString0", null);
                returnCount = 3;
                ed.putInt("returnCountSetting", returnCount);
                ed.putString("returnString2", returnItem1);
                ed.putString("returnString1", returnItem0);
                ed.putString("returnString0", (String) items.get(position));
                ed.apply();
            } else if (returnCount == 1) {
                returnItem0 = prefs.getString("returnString0", null);
                returnCount = 2;
                ed.putInt("returnCountSetting", returnCount);
                ed.putString("returnString0", (String) items.get(position));
                ed.putString("returnString1", returnItem0);
                ed.apply();
            } else if (returnCount == 0) {
                returnCount = 1;
                ed.putString("returnString0", (String) items.get(position));
                ed.putInt("returnCountSetting", returnCount);
                ed.apply();
            }

            // This must come after the history write, which reads items.get(position) before the
            // entry is gone.
            items.remove(position);
            notifyItemRemoved(position);

            // Handler() with no arguments binds to the calling thread's Looper, so deleteItem must
            // run on a thread that has one, normally the main thread.
            Handler delayHandler = new Handler();
            delayHandler.postDelayed(
                    new Runnable() {
                        @Override
                        public void run() {
                            // Rebinds every row once the half-second delay has passed.
                            notifyDataSetChanged();
                            // The rewrite uses items as they are when the runnable runs, 500 ms
                            // later, so changes made in that window are written too.
                            dbHelper = new ReplayDatabaseHelper(context, "container", null, dbVersion);
                            database = dbHelper.getWritableDatabase();
                            // The table is cleared and then gets one row per string in list order,
                            // so its order follows the list.
                            dbHelper.clearContainer(database);
                            for (int i = 0; i < items.size(); i++) {
                                dbHelper.insertContainerName(database, (String) items.get(i));
                            }

                            Log.e("ContentValues", "0.5초!");
                            // The helper and the database handle are both closed after each
                            // rewrite.
                            dbHelper.close();
                            database.close();
                        }
                    }, 500);
        }
        else if(deleteMode == 1){
            // Only a Korean locale asks for confirmation; any other language goes straight to the
            // same steps as mode 0.
            if(context.getResources().getConfiguration().locale.getLanguage().equals("ko")) {
                String message_title = context.getString(R.string.todo_del_title);
                String message_content = context.getString(R.string.todo_del_content);
                String btn_1 = context.getString(R.string.todo_del_yes);
                String btn_2 = context.getString(R.string.todo_del_no);

                // For a Korean locale nothing changes until the callback given to onPositive runs. It
                // repeats the same history push, removal and delayed table rewrite as mode 0.
                new MessageDialog.Builder(context)
                        .onPositive(new MessageDialog.ButtonCallback() {
                            @Override
                            public void onClick(MessageDialog dialog, DialogAction which) {

                                // Runs only when the positive button is pressed, using the
                                // position captured when deleteItem was called.
                                prefs = context.getSharedPreferences("so", Context.MODE_PRIVATE);
                                SharedPreferences.Editor ed = prefs.edit();
                                returnCount = prefs.getInt("returnCountSetting", 0);
                                if (returnCount == 5 || returnCount == 4) {
                                    returnItem3 = prefs.getString("returnString3", null);
                                    returnItem2 = prefs.getString("returnString2", null);
                                    returnItem1 = prefs.getString("returnString1", null);
                                    returnItem0 = prefs.getString("returnString0", null);
                                    returnCount = 5;
                                    ed.putInt("returnCountSetting", returnCount);
                                    ed.putString("returnString4", returnItem3);
                                    ed.putString("returnString3", returnItem2);
                                    ed.putString("returnString2", returnItem1);
                                    ed.putString("returnString1", returnItem0);
                                    ed.putString("returnString0", (String) items.get(position));
                                    ed.apply();
                                } else if (returnCount == 3) {
                                    returnItem2 = prefs.getString("returnString2", null);
                                    returnItem1 = prefs.getString("returnString1", null);
                                    returnItem0 = prefs.getString("returnString0", null);
                                    returnCount = 4;
                                    ed.putInt("returnCountSetting", returnCount);
                                    ed.putString("returnString3", returnItem2);
                                    ed.putString("returnString2", returnItem1);
                                    ed.putString("returnString1", returnItem0);
                                    ed.putString("returnString0", (String) items.get(position));
                                    ed.apply();
                                } else if (returnCount == 2) {
                                    returnItem1 = prefs.getString("returnString1", null);
                                    returnItem0 = prefs.getString("returnString0", null);
                                    returnCount = 3;
                                    ed.putInt("returnCountSetting", returnCount);
                                    ed.putString("returnString2", returnItem1);
                                    ed.putString("returnString1", returnItem0);
                                    ed.putString("returnString0", (String) items.get(position));
                                    ed.apply();
                                } else if (returnCount == 1) {
                                    returnItem0 = prefs.getString("returnString0", null);
                                    returnCount = 2;
                                    ed.putInt("returnCountSetting", returnCount);
                                    ed.putString("returnString0", (String) items.get(position));
                                    ed.putString("returnString1", returnItem0);
                                    ed.apply();
                                } else if (returnCount == 0) {
                                    returnCount = 1;
                                    ed.putString("returnString0", (String) items.get(position));
                                    ed.putInt("returnCountSetting", returnCount);
                                    ed.apply();
                                }

                                // Same order as mode 0: history first, then removal, then the
                                // delayed rewrite.
                                items.remove(position);
                                notifyItemRemoved(position);

                                Handler delayHandler = new Handler();
                                delayHandler.postDelayed(
                                        new Runnable() {
                                            @Override
                                            public void run() {
                                                notifyDataSetChanged();
                                                dbHelper = new ReplayDatabaseHelper(context, "container", null, dbVersion);
                                                database = dbHelper.getWritableDatabase();
                                                dbHelper.clearContainer(database);
                                                for (int i = 0; i < items.size(); i++) {
                                                    dbHelper.insertContainerName(database, (String) items.get(i));
                                                }

                                                Log.e("ContentValues", "0.5초!");
                                                dbHelper.close();
                                                database.close();
                                            }
                                        }, 500);
                            }
                        })
                        .onNegative(new MessageDialog.ButtonCallback() {
                            @Override
                            public void onClick(MessageDialog dialog, DialogAction which) {
                                // Declining leaves items, the history and the table unchanged and
                                // only rebinds every row.
                                notifyDataSetChanged();
                            }
                        })
                        .titleColorRes(R.color.dialog_content)
                        .contentColorRes(R.color.dialog_content)
                        .positiveColorRes(R.color.dialog_button)
                        .negativeColorRes(R.color.dialog_button)
                        .backgroundColorRes(R.color.dialog_background)
                        .cancelable(false)
                        .canceledOnTouchOutside(false)
                        .title(message_title)
                        .content(message_content)
                        .positiveText(btn_1)
                        .negativeText(btn_2)
                        .show();

            }
            else{
                // 한국어가 아니면 확인 없이 바로 삭제
                prefs = context.getSharedPreferences("so", Context.MODE_PRIVATE);
                // Same steps as the mode 0 path: push onto the history, remove the row, then
                // rewrite the table after 500 ms.
                SharedPreferences.Editor ed = prefs.edit();
                returnCount = prefs.getInt("returnCountSetting", 0);
                if (returnCount == 5 || returnCount == 4) {
                    returnItem3 = prefs.getString("returnString3", null);
                    returnItem2 = prefs.getString("returnString2", null);
                    returnItem1 = prefs.getString("returnString1", null);
                    returnItem0 = prefs.getString("returnString0", null);
                    returnCount = 5;
                    ed.putInt("returnCountSetting", returnCount);
                    ed.putString("returnString4", returnItem3);
                    ed.putString("returnString3", returnItem2);
                    ed.putString("returnString2", returnItem1);
                    ed.putString("returnString1", returnItem0);
                    ed.putString("returnString0", (String) items.get(position));
                    ed.apply();
                } else if (returnCount == 3) {
                    returnItem2 = prefs.getString("returnString2", null);
                    returnItem1 = prefs.getString("returnString1", null);
                    returnItem0 = prefs.getString("returnString0", null);
                    returnCount = 4;
                    ed.putInt("returnCountSetting", returnCount);
                    ed.putString("returnString3", returnItem2);
                    ed.putString("returnString2", returnItem1);
                    ed.putString("returnString1", returnItem0);
                    ed.putString("returnString0", (String) items.get(position));
                    ed.apply();
                } else if (returnCount == 2) {
                    returnItem1 = prefs.getString("returnString1", null);
                    returnItem0 = prefs.getString("returnString0", null);
                    returnCount = 3;
                    ed.putInt("returnCountSetting", returnCount);
                    ed.putString("returnString2", returnItem1);
                    ed.putString("returnString1", returnItem0);
                    ed.putString("returnString0", (String) items.get(position));
                    ed.apply();
                } else if (returnCount == 1) {
                    returnItem0 = prefs.getString("returnString0", null);
                    returnCount = 2;
                    ed.putInt("returnCountSetting", returnCount);
                    ed.putString("returnString0", (String) items.get(position));
                    ed.putString("returnString1", returnItem0);
                    ed.apply();
                } else if (returnCount == 0) {
                    returnCount = 1;
                    ed.putString("returnString0", (String) items.get(position));
                    ed.putInt("returnCountSetting", returnCount);
                    ed.apply();
                }
                // Removal comes after the history branch, which has already read the text at
                // position.
                items.remove(position);
                notifyItemRemoved(position);

                // Like mode 0, this needs the calling thread's Looper.
                Handler delayHandler = new Handler();
                delayHandler.postDelayed(
                        new Runnable() {
                            @Override
                            public void run() {
                                notifyDataSetChanged();
                                dbHelper = new ReplayDatabaseHelper(context, "container", null, dbVersion);
                                database = dbHelper.getWritableDatabase();
                                dbHelper.clearContainer(database);
                                for (int i = 0; i < items.size(); i++) {
                                    dbHelper.insertContainerName(database, (String) items.get(i));
                                }

                                Log.e("ContentValues", "0.5초!");
                                dbHelper.close();
                                database.close();
                            }
                        }, 500);
            }
        }
    }

    /**
     * Swaps the two entries, then rewrites the whole table at once on the calling thread, with no
     * delay.
     */
    public void moveItem(int oldPos, int newPos){
        // Collections.swap exchanges only these two positions; for a one-step move such as 2 to 3
        // this is the same as moving the entry. It throws IndexOutOfBoundsException if either
        // index is out of range.
        Collections.swap(items, oldPos, newPos);
        notifyItemMoved(oldPos, newPos);

        // A new helper and handle on every call, so each move opens and closes the database once.
        dbHelper = new ReplayDatabaseHelper(context, "container", null, dbVersion);
        database = dbHelper.getWritableDatabase();
        dbHelper.clearContainer(database);
        // Writes the list in its new order after clearing, so the table's row order matches the
        // swapped list.
        for(int i=0; i<items.size(); i++) {
            dbHelper.insertContainerName(database, (String) items.get(i));
        }

        Log.e("ContentValues", "0.5초!");
        dbHelper.close();
        database.close();
    }
}
