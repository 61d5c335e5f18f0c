/*
 * Shows an editable list of replay strings from the replayTable of the "container" database. The
 * list is loaded once into items in onCreate and rendered by ReplayAdapter in a RecyclerView with
 * an ItemTouchHelper attached. Adding and editing happen in separate popup activities, linked
 * through the "my" SharedPreferences. This screen stores the tapped text and remembers its
 * position, then reads back an _ok flag plus result text. onResume applies any pending add or
 * edit, after which the whole table is cleared and rewritten from items in list order. The add
 * button allows at most five entries.
 */
package com.lanvotro.forhuman.quick;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.util.Log;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import dialog.MessageDialog;
import replay.AdapterTouchCallback;
import replay.ReplayAdapter;
import replay.ReplayDatabaseHelper;

public class replaylayout extends Activity implements View.OnClickListener {

	SQLiteDatabase database;
	ReplayDatabaseHelper dbHelper;
	String sql;
	Cursor cursor;
	private SharedPreferences prefs = null;

	private RecyclerView recyclerView;
	private LinearLayoutManager layoutManager;
	/**
	 * Same list instance the adapter was built with, so every change here must be followed by
	 * notifyDataSetChanged to reach the screen.
	 */
	private ArrayList items = new ArrayList();	//넣을 항목
	private ReplayAdapter adapter = new ReplayAdapter(items);
	private TextView selectedTextView;
	// Drag & Drop, Swipe to Dismiss
	ItemTouchHelper touchHelper;
	/**
	 * Adapter index of the row last tapped; applyFixedReplay writes the edited text back at this
	 * index.
	 */
	private int selectedPosition = 0;
	int itemCount = 0;
	/**
	 * Passed to the helper at every place the database is opened, so all opens use one version.
	 */
	int dbVersion = 3;

	LinearLayout addButton;

	public void applyAddedReplay(){
		// 추가 팝업에서 저장된 항목을 목록과 DB에 반영
		prefs = getSharedPreferences("my", MODE_PRIVATE);
		// A flag of 1 marks a saved add that has not been applied yet; resetting it to 0 at the
		// end makes each save apply only once.
		if( prefs.getInt("replayadd_ok", 0) == 1){

			int todoUpDown = prefs.getInt("todoUpDown", 0);
			String addedReplay = prefs.getString("replayadd_ment", null);

			// 0 appends at the bottom and 1 inserts at the top; any other value adds nothing, but
			// the table is still rewritten and the flag cleared.
			if(todoUpDown == 0){

				items.add(addedReplay);
				adapter.notifyDataSetChanged();
				// 목록중 가장 하단으로 이동하기
				recyclerView.scrollToPosition(adapter.getItemCount()-1);

			}else if(todoUpDown == 1){

				items.add(0,addedReplay);
				adapter.notifyDataSetChanged();
				recyclerView.scrollToPosition(0);
			}

			dbHelper = new ReplayDatabaseHelper(replaylayout.this, "container", null, dbVersion);
			database = dbHelper.getWritableDatabase();

			// Rewriting the whole table keeps database order equal to list order, e.g. inserting x
			// at the top of [a, b] writes x, a, b.
			dbHelper.clearReplayTable(database);
			for(int z = 0; z < items.size(); z++){
				dbHelper.insertReplayName(database, (String) items.get(z));
			}

			dbHelper.close();
			database.close();

			prefs = getSharedPreferences("my", MODE_PRIVATE);
			SharedPreferences.Editor editor = prefs.edit();
			editor.putInt("replayadd_ok", 0);
			editor.apply();
		}
	}

	/**
	 * Replaces the entry at selectedPosition, which the tap listener sets before it opens the edit
	 * popup and the saved instance state keeps when the screen is recreated.
	 */
	public void applyFixedReplay(){
		// 수정 팝업에서 수정된 항목을 목록과 DB에 반영
		prefs = getSharedPreferences("my", MODE_PRIVATE);
		if( prefs.getInt("replayfix_ok", 0) == 1){

			String fixedReplay = prefs.getString("replayfix_ment_finish", null);
			// Inserting and then removing the next index replaces in place: with [a, b, c] and
			// position 1, adding x gives [a, x, b, c] and removing index 2 leaves [a, x, c]. The
			// position must lie inside the list.
			items.add(selectedPosition, fixedReplay);
			items.remove(selectedPosition + 1);
			adapter.notifyDataSetChanged();

			dbHelper = new ReplayDatabaseHelper(replaylayout.this, "container", null, dbVersion);
			database = dbHelper.getWritableDatabase();

			dbHelper.clearReplayTable(database);
			for(int z = 0; z < items.size(); z++){
				dbHelper.insertReplayName(database, (String) items.get(z));
			}

			dbHelper.close();
			database.close();

			prefs = getSharedPreferences("my", MODE_PRIVATE);
			SharedPreferences.Editor editor = prefs.edit();
			editor.putInt("replayfix_ok", 0);
			editor.apply();

		}
	}


	@Override
	public void finish() {
		// Zero animation resources turn off the closing transition, matching the one turned off in
		// onCreate.
		super.finish();
		overridePendingTransition(0, 0);
	}
	
	@Override
	public void onClick(View v) {

		switch (v.getId()) {
			case R.id.replayaddbutton:
				// Fewer than five entries opens the add popup; otherwise a dialog shows the limit
				// message, since for integers the else-if is the exact complement.
				if(items.size() < 5) {
					Intent intent = new Intent(getApplicationContext(), AddPopUp_replay.class);
					startActivity(intent);
				}else if(items.size() > 4){

					String limitMessage = getString(R.string.setting_etc_replay_count_5stop);
					String okText = getString(R.string.lockscreen_ok);

					new MessageDialog.Builder(this)
							.contentColorRes(R.color.dialog_content)
							.positiveColorRes(R.color.dialog_button)
							.backgroundColorRes(R.color.dialog_background)
							.content(limitMessage)
							.positiveText(okText)
							.show();

				}
				break;

			}}
		
		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.replaytodo_layout);
			if (savedInstanceState != null) {
				// The edit popup may still be open for the row tapped before the screen was recreated.
				selectedPosition = savedInstanceState.getInt("selectedPosition", 0);
			}
			overridePendingTransition(0, 0);
			
			Window window = getWindow();
			// clear FLAG_TRANSLUCENT_STATUS flag:
			window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

			// add FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS flag to the window
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

			// finally change the color
			window.setStatusBarColor(ContextCompat.getColor(this, R.color.setting_statusbar));

			// Lets this screen appear over the lock screen.
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
			getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
			
			recyclerView = (RecyclerView) findViewById(R.id.replay_my_recycler_view);
			recyclerView.setHasFixedSize(true);
			layoutManager = new LinearLayoutManager(this);

			recyclerView.setLayoutManager(layoutManager);
			recyclerView.setAdapter(adapter);

			dbHelper = new ReplayDatabaseHelper(replaylayout.this, "container", null, dbVersion);
			database = dbHelper.getWritableDatabase();

			// If any read throws, the transaction ends without being marked successful and items
			// keeps only the rows added before the failure.
			database.beginTransaction();
			try {

				sql = "select " + "name" + " from " + "replayTable";
				cursor = database.rawQuery(sql, null);
				if (cursor != null) {
					itemCount = cursor.getCount();
					// The cursor starts before the first row, so each moveToNext advances one row;
					// column 0 is name, and rows are added in query order.
					for (int i = 0; i < itemCount; i++) {
						cursor.moveToNext();
						String name = cursor.getString(0);
						items.add(i, name);
					}
					Log.e("ContentValues", "리플레이디비 불러왔습니다!");
				}

				database.setTransactionSuccessful();

			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				database.endTransaction();
			}
			cursor.close();
			dbHelper.close();
			database.close();


			addButton=(LinearLayout) findViewById(R.id.replayaddbutton);
			addButton.setOnClickListener(this);

			// 어댑터의 기능 중 Interface Drag And Drop & Swipe To Dismisss 기능을 불러오는 중
			AdapterTouchCallback adapterTouchCallback = new AdapterTouchCallback(adapter);
			touchHelper = new ItemTouchHelper(adapterTouchCallback);
			touchHelper.attachToRecyclerView(recyclerView);

			// 리사이클러뷰 아이템 클릭시 이벤트 발생함(팝업으로 수정가능함)
			final GestureDetector gestureDetector = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {
				// Returning true makes gestureDetector.onTouchEvent report true only on a single
				// tap's up event, so drags and swipes do not open the edit popup.
				@Override public boolean onSingleTapUp(MotionEvent e) { // 그리고 onSingleTapUp을 재정의하고
					return true;
				}
			});
			recyclerView.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
				@Override
				public boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent motionEvent) {
					// Null when the touch lands outside any row, in which case nothing happens.
					View child = recyclerView.findChildViewUnder(motionEvent.getX(), motionEvent.getY());
					if (child != null  && gestureDetector.onTouchEvent(motionEvent)) {
						selectedTextView = (TextView) recyclerView.getChildViewHolder(child).itemView.findViewById(R.id.replay_beginsee_cardview_textview);

						// 수정부분이 선택된 아이템에 대한 내용을 SharedPreferences에 저장하기시작
						//replayfix_ment 이름을 가진 키값에다가 선택된 text의 내용을 저장
						String selectedText = selectedTextView.getText().toString();  // 텍스트뷰에 저장된 텍스트를 문자열로 바꿔서 가져오고,
						prefs = getSharedPreferences("my", MODE_PRIVATE);
						SharedPreferences.Editor editor = prefs.edit();
						editor.putString("replayfix_ment", selectedText); // Editor에 저장해서,..편집
						editor.apply(); // 적용한다.(저장한다!)

						//맨 중요함...선택된 아이템의 아이템포지션을 알아내야함
						selectedPosition = recyclerView.getChildAdapterPosition(child);

						replaylayout.this.recyclerView.clearAnimation();
						Intent intent = new Intent(getApplicationContext(), AddPopUp1_replay.class);
						startActivity(intent);
					}
					// Always false, so the touch is never intercepted and scrolling and the item
					// touch helper still receive it.
					return false;
				}

				@Override
				public void onTouchEvent(RecyclerView recyclerView, MotionEvent motionEvent) { }
				@Override
				public void onRequestDisallowInterceptTouchEvent(boolean b) { }
			});

		}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The add is applied before the edit, and each runs only when its own flag is set, so
		// returning from either popup triggers just the matching one.
		applyAddedReplay();
		applyFixedReplay();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Kept so that an edit finished after the screen is recreated still targets the tapped
		// row.
		outState.putInt("selectedPosition", selectedPosition);
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(keyCode == KeyEvent.KEYCODE_BACK) {
			// 백키눌렸을때
			finish();
		}
		// Returns false for every key, including back, after back has already closed the screen.
		return false;
	}

}
