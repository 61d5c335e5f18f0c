/*
 * Shows the saved memos over the keyguard, lets the user add a memo, edit one in the AddPopUp1
 * popup or open the settings, and starts ScreenService or backgroundactivity_start when the "my"
 * preferences call for it. onCreate loads the container table into items, and every later change
 * to items is followed by a notify call on the adapter and by saveMemos, which keeps the screen
 * and the table in the same order. An edit crosses two activities. A tap stores the text in
 * "fix_ment" and remembers selectedPosition. The popup sets "fix_ok" and "fix_ment_finish", and
 * onResume applies that result once.
 */
package com.lanvotro.forhuman.quick;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Random;

import replay.QuickTouchCallback;
import replay.ReplayDatabaseHelper;

/**
 * The launcher and the memo screen shown over the lock screen. The memos are the rows of the
 * container table of the "container" database, shown through MemoAdapter; the edit popup hands
 * its result back through the "my" preferences, and onResume applies it.
 */
public class LockScreenActivity extends Activity implements View.OnClickListener {

	/**
	 * With "backgroundControl" 13, the background index 0 to 12 taken when this screen was last
	 * created. MemoAdapter and AddPopUp1 read it to match the screen.
	 */
	public static int randomBackground = 0;

	// Background colours by index, in the order of AddPopUp1.applyBackground.
	private static final int[] BACKGROUNDS = {R.color.background_purl, R.color.background_red,
			R.color.background_bergen, R.color.background_orange, R.color.background_green,
			R.color.background_blue, R.color.background_puple, R.color.background_black,
			R.color.background_new_black, R.color.background_new_white, R.color.background_new_ivory,
			R.color.background_new_pink, R.color.background_new_yellow};

	SQLiteDatabase database;
	ReplayDatabaseHelper dbHelper;
	private SharedPreferences prefs = null;

	private RecyclerView recyclerView;
	/**
	 * Memo texts in screen order. The adapter below is built from this list before onCreate fills
	 * it.
	 */
	private ArrayList items = new ArrayList();
	private MemoAdapter adapter = new MemoAdapter(items);
	ItemTouchHelper touchHelper;
	/**
	 * Adapter position of the memo last tapped. applyFixedMemo replaces the item at this index,
	 * and onSaveInstanceState keeps the value across a recreate.
	 */
	private int selectedPosition = 0;
	/**
	 * Passed to every ReplayDatabaseHelper opened here, so loading and saving open the container
	 * database at the same version.
	 */
	int dbVersion = 3;

	LinearLayout rootLayout;
	EditText addEdit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (savedInstanceState != null) {
			// The edit popup may still be open for the memo tapped before the screen was recreated.
			selectedPosition = savedInstanceState.getInt("selectedPosition", 0);
		}
		// Lets the memo screen appear above the keyguard.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
		setContentView(R.layout.lockscreen);
		// No entry animation. finish() below also turns off the exit animation.
		overridePendingTransition(0, 0);

		Window window = getWindow();
		// Translucent status must be cleared and system bar backgrounds drawn, or
		// setStatusBarColor has no visible effect.
		window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
		window.setStatusBarColor(ContextCompat.getColor(this, R.color.setting_statusbar));

		prefs = getSharedPreferences("my", MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		// The first start's time is the base of the day count in the settings and the notification.
		if (prefs.getLong("basetimelong", 0) == 0) {
			editor.putLong("basetimelong", System.currentTimeMillis());
		}
		// The resting notification opens this screen to end the rest.
		if ("notiIntent_rest".equals(getIntent().getStringExtra("particularFragment_rest"))) {
			editor.putInt("playonoff", 0);
		}
		// One apply writes both edits. SharedPreferences reads see an applied value at once, so a
		// rest-ending intent makes the playonoff check below start the service in this same
		// onCreate.
		editor.apply();

		// A playonoff of 0 means the app is not resting. From Android O on, a service started
		// while the app may be in the background must be started as a foreground service.
		if (prefs.getInt("playonoff", 0) == 0) {
			Intent intent = new Intent(getApplicationContext(), ScreenService.class);
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
				startForegroundService(intent);
			} else {
				startService(intent);
			}
		}
		// Until back_start_ok holds something other than 0, every creation also opens
		// backgroundactivity_start on top of this screen.
		if (prefs.getInt("back_start_ok", 0) == 0) {
			startActivity(new Intent(getApplicationContext(), backgroundactivity_start.class));
		}

		if (prefs.getInt("backgroundControl", 0) == 13) {
			// The index is drawn again only on creation. nextInt(13) gives 0 to 12, so a draw of
			// 10 shows background_new_ivory on every resume until the screen is created again.
			randomBackground = new Random().nextInt(BACKGROUNDS.length);
		}
		rootLayout = (LinearLayout) findViewById(R.id.lockscreen_root);
		addEdit = (EditText) findViewById(R.id.lockscreen_edit);
		findViewById(R.id.lockscreen_add).setOnClickListener(this);
		findViewById(R.id.lockscreen_setting).setOnClickListener(this);

		recyclerView = (RecyclerView) findViewById(R.id.my_recycler_view);
		recyclerView.setLayoutManager(new LinearLayoutManager(this));
		recyclerView.setAdapter(adapter);

		// Rows are read in table order, which is the list order at the last save.
		dbHelper = new ReplayDatabaseHelper(this, "container", null, dbVersion);
		database = dbHelper.getWritableDatabase();
		Cursor cursor = database.rawQuery("select name from container", null);
		while (cursor.moveToNext()) {
			items.add(cursor.getString(0));
		}
		cursor.close();
		// The helper and database are closed right after loading. saveMemos opens a fresh pair for
		// each write.
		dbHelper.close();
		database.close();

		// Every change to the list, the adapter's swipes included, keeps todoSize up to date.
		adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
			@Override
			public void onChanged() {
				saveTodoSize();
			}

			@Override
			public void onItemRangeRemoved(int positionStart, int itemCount) {
				saveTodoSize();
			}
		});

		touchHelper = new ItemTouchHelper(new QuickTouchCallback(adapter));
		touchHelper.attachToRecyclerView(recyclerView);

		// A single tap on a memo opens the edit popup with its text, as replaylayout does.
		final GestureDetector gestureDetector = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {
			// Returning true only here makes onTouchEvent report true for the up event of a single
			// tap, so drags and swipes do not open the popup.
			@Override public boolean onSingleTapUp(MotionEvent e) {
				return true;
			}
		});
		recyclerView.addOnItemTouchListener(new RecyclerView.SimpleOnItemTouchListener() {
			@Override
			public boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent motionEvent) {
				// Null when the touch lands outside every row, and then nothing opens.
				View child = recyclerView.findChildViewUnder(motionEvent.getX(), motionEvent.getY());
				if (child != null && gestureDetector.onTouchEvent(motionEvent)) {
					TextView textView = (TextView) child.findViewById(R.id.beginsee_cardview_textview);
					prefs = getSharedPreferences("my", MODE_PRIVATE);
					// The tapped text reaches AddPopUp1 through the "fix_ment" preference, not
					// through an intent extra.
					prefs.edit().putString("fix_ment", textView.getText().toString()).apply();
					selectedPosition = recyclerView.getChildAdapterPosition(child);
					startActivity(new Intent(getApplicationContext(), AddPopUp1.class));
				}
				// Always false, so the RecyclerView and the ItemTouchHelper still receive the
				// whole gesture.
				return false;
			}
		});
	}

	/**
	 * Reads backgroundControl on every call. The value 13 means the random index drawn in
	 * onCreate, 0 to 12 index BACKGROUNDS directly, and any other value leaves the current
	 * background. For example, 10 gives background_new_ivory.
	 */
	public void applyBackground() {
		int backgroundIndex = getSharedPreferences("my", MODE_PRIVATE).getInt("backgroundControl", 0);
		if (backgroundIndex == 13) {
			backgroundIndex = randomBackground;
		}
		if (backgroundIndex >= 0 && backgroundIndex < BACKGROUNDS.length) {
			rootLayout.setBackgroundResource(BACKGROUNDS[backgroundIndex]);
		}
	}

	/**
	 * Puts the text AddPopUp1 confirmed in place of the memo that was tapped.
	 */
	public void applyFixedMemo() {
		prefs = getSharedPreferences("my", MODE_PRIVATE);
		// "fix_ok" is reset to 0 once the text is applied, so a later resume without a new confirm
		// changes nothing.
		if (prefs.getInt("fix_ok", 0) == 1) {
			items.set(selectedPosition, prefs.getString("fix_ment_finish", null));
			adapter.notifyDataSetChanged();
			saveMemos();
			prefs.edit().putInt("fix_ok", 0).apply();
		}
	}

	// The table is wiped and refilled in list order, so the row order mirrors the screen.
	private void saveMemos() {
		dbHelper = new ReplayDatabaseHelper(this, "container", null, dbVersion);
		database = dbHelper.getWritableDatabase();
		// The table is cleared first, so each save writes exactly items.size() rows.
		dbHelper.clearContainer(database);
		for (int i = 0; i < items.size(); i++) {
			dbHelper.insertContainerName(database, (String) items.get(i));
		}
		dbHelper.close();
		database.close();
	}

	private void saveTodoSize() {
		getSharedPreferences("my", MODE_PRIVATE).edit().putInt("todoSize", items.size()).apply();
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.lockscreen_add) {
			String ment = addEdit.getText().toString();
			// Empty text adds nothing and leaves the field as it is.
			if (ment.length() != 0) {
				addEdit.setText("");
				if (getSharedPreferences("my", MODE_PRIVATE).getInt("todoUpDown", 0) == 1) {
					items.add(0, ment);
					adapter.notifyDataSetChanged();
					recyclerView.scrollToPosition(0);
				} else {
					items.add(ment);
					adapter.notifyDataSetChanged();
					recyclerView.scrollToPosition(items.size() - 1);
				}
				saveMemos();
			}
		} else if (v.getId() == R.id.lockscreen_setting) {
			startActivity(new Intent(getApplicationContext(), Main1.class));
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The settings may have changed the text, box or background: bind everything again.
		applyBackground();
		applyFixedMemo();
		adapter.notifyDataSetChanged();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Restored at the start of onCreate.
		outState.putInt("selectedPosition", selectedPosition);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Saves the size once more on leaving, in addition to the observer's updates.
		saveTodoSize();
	}

	@Override
	public void finish() {
		super.finish();
		// Runs after super.finish() so the screen closes without an exit animation.
		overridePendingTransition(0, 0);
	}
}
