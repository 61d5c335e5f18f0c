package com.lanvotro.forhuman.quick;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

import dialog.DialogAction;
import dialog.MessageDialog;

/**
 * Implements View.OnClickListener so one onClick can handle every row and button that bindViews
 * registers, telling them apart by view id.
 */
public class Main1 extends Activity implements View.OnClickListener {
	Locale locale;
	String languageCode;
	TextView startEndText;
	LinearLayout allLayout;
	ImageView delLine;
	ImageView fixLine;
	ImageView lockTitleLineTop;
	ImageView lockTitleLineBottom;
	ImageView setLine1;
	ImageView setLine2;
	ImageView setLine3;
	Switch delSwitch;
	Switch fixSwitch;
	Switch playOnOffSwitch;
	Switch lockScreenSwitch;
	Switch todoRunSwitch;
	/**
	 * Shared by every method and reloaded from the same "my" file before each read or write, so no
	 * method depends on another having set it first.
	 */
	SharedPreferences prefs = null;
	TextView textSmallText;
	TextView textMiddleText;
	TextView textLargeText;
	Button textLeftButton;
	Button textCenterButton;
	Button textRightButton;
	Button todoUpButton;
	Button todoDownButton;
	TextView boxSmallText;
	TextView boxLargeText;
	TextView boxMediumText;
	LinearLayout reviewLayout;
	LinearLayout helpLayout;
	LinearLayout adDeleteLayout;
	LinearLayout todoTodayRestLayout;
	LinearLayout replayTodoLayout;
	LinearLayout backgroundSelectLayout;
	LinearLayout playOnOffLayout;

	/**
	 * These four hold the welcome state. The resetWelcomeDay methods read them from preferences
	 * and then set them, and their stored values, back to zero.
	 */
	int welcomeTime = 0;
	int welcomeReturn = 0;
	int saveDay = 0;
	long comDay = 0;

	int delInt = 0;
	int fixInt = 0;
	/**
	 * Stored value 0 means the play switch is checked and 1 means it is unchecked, which is the
	 * reverse of the other switch flags. Because a missing key reads as 0, a fresh install shows
	 * the switch on.
	 */
	int playOnOff = 0;

	/**
	 * 0 selects the middle size, 1 small and 2 large. Because the default is 0, the middle option
	 * is highlighted before anything has been stored.
	 */
	int textSize = 0;

	/**
	 * 1 means the lock-screen switch is on and 0 means it is off. It is reset to 0 whenever the
	 * play switch is turned off.
	 */
	int lockScreenFrontBack = 0;
	/**
	 * 0 selects the down button and 1 the up button. applyTodoUpDown picks the drawable pair from
	 * this value.
	 */
	int todoUpDown = 0;
	/**
	 * Uses the same numbering as textSize: 0 is medium, 1 small and 2 large.
	 */
	int boxSize = 0;
	/**
	 * 0 is centre, 1 is left and 2 is right, so the default highlights the centre button.
	 */
	int textAlign = 0;
	int todoRunControl = 0;


    int openTicket = 0;

	int reservedInt1 = 0;
	int reservedInt2 = 0;
	int reservedInt3 = 0;
    /**
     * When the stored "noDieInt" is 1, the lock-screen rows are removed and the lock switch never
     * gets a listener, so it cannot change any setting.
     */
    int noDieFlag = 0;

	/**
	 * Order matters here. bindViews must run first because every apply method uses the fields it
	 * fills. The initial apply calls run before any listener is attached, so their setChecked
	 * calls store nothing and show no toast.
	 */
	@Override public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		// Lets this window appear above the keyguard, so the screen can be opened while the device
		// is locked.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
		setContentView(R.layout.setting_main);

		// Passing zero resources removes the open animation. finish does the same on close, so the
		// screen appears and disappears without a transition.
		overridePendingTransition(0, 0);

		Window window = getWindow();
		// The translucent-status flag is cleared and system-bar background drawing is enabled
		// because setStatusBarColor has no visible effect without both.
		window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
		window.setStatusBarColor(androidx.core.content.ContextCompat.getColor(Main1.this, R.color.setting_statusbar));

		bindViews();
		applyNewbieLayout();
		// Each apply method reads its own key, so the order among these calls does not matter.
		// They only have to follow bindViews.
		applyPlayOnOffSwitch();
		applyLockScreenSwitch();
		applyTodoRunSwitch();
		applyTextSize();
		applyTodoUpDown();
		applyBoxSize();
		applyTextAlign();


        // Preferences are fetched again here because the apply methods have replaced the field. A
        // missing "openticket" key reads as 0 and keeps the row.
        prefs = getSharedPreferences("my", MODE_PRIVATE);
        openTicket = prefs.getInt("openticket", 0);
        if(openTicket == 1) {
			allLayout = (LinearLayout)findViewById(R.id.all_layout);
			View todoRunLayout = findViewById(R.id.todorun_layout);
			allLayout.removeView(todoRunLayout);
			// The separator is hidden by setting its height to zero in its existing LayoutParams.
			// This takes effect because onCreate runs before the first layout pass reads those
			// params. The view is stored in delLine, which later code reuses for the del
			// separator.
			delLine = (ImageView) findViewById(R.id.todorun_line);
			ViewGroup.LayoutParams params_h2 = delLine.getLayoutParams();
			params_h2.height = 0;
		}

		// Language decides which rows exist. Korean keeps the del and fix switches and wires them
		// up, while every other language removes their rows and collapses their separators.
		String language_ = getResources().getConfiguration().locale.getLanguage();
        if(language_.equals("ko")) {
			applyDelSwitch();

			// The handler checks the switch's current state instead of the isChecked argument, and
			// the two agree. The on and off paths differ only in whether they store 1 or 0 under
			// "del_int".
			delSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

					if (delSwitch.isChecked()) {
						delInt = 1;
						prefs = getSharedPreferences("my", MODE_PRIVATE);
						SharedPreferences.Editor editor = prefs.edit();
						editor.putInt("del_int", delInt);
						editor.apply();
						// This re-reads the value just stored and sets the switch to the state it
						// already has, so the listener is not fired a second time.
						applyDelSwitch();

						// Builds a custom toast. It inflates toast_layout, puts the message into
						// its "withfriend" TextView, and shows it centred for a short time. Every
						// confirmation in this class uses this same pattern.
						View layout = getLayoutInflater().inflate(R.layout.toast_layout, (ViewGroup) findViewById(R.id.toast_layout_root));
						String str = getString(R.string.setting_noti_adjust_ok);
						TextView text = (TextView) layout.findViewById(R.id.withfriend);
						text.setText(str);
						Toast toast = new Toast(Main1.this.getApplicationContext());
						toast.setGravity(Gravity.CENTER, 0, 0);
						toast.setDuration(Toast.LENGTH_SHORT);
						toast.setView(layout);
						toast.show();
					} else if (delSwitch.isChecked()) {

					} else {
						delInt = 0;
						prefs = getSharedPreferences("my", MODE_PRIVATE);
						SharedPreferences.Editor editor = prefs.edit();
						editor.putInt("del_int", delInt);
						editor.apply();
						applyDelSwitch();

						View layout = getLayoutInflater().inflate(R.layout.toast_layout, (ViewGroup) findViewById(R.id.toast_layout_root));
						String str = getString(R.string.setting_noti_adjust_ok);
						TextView text = (TextView) layout.findViewById(R.id.withfriend);
						text.setText(str);
						Toast toast = new Toast(Main1.this.getApplicationContext());
						toast.setGravity(Gravity.CENTER, 0, 0);
						toast.setDuration(Toast.LENGTH_SHORT);
						toast.setView(layout);
						toast.show();
					}
				}
			});

	    }else{
			allLayout = (LinearLayout)findViewById(R.id.all_layout);
			View delLayout = findViewById(R.id.del_layout);
			allLayout.removeView(delLayout);
			delLine = (ImageView) findViewById(R.id.del_line);
			ViewGroup.LayoutParams params = delLine.getLayoutParams();
			params.height = 0;
		}

		
		// Repeats the del-switch setup for the fix switch, storing 1 or 0 under "fix_int".
		if(language_.equals("ko")) {
			applyFixSwitch();

			fixSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

					if (fixSwitch.isChecked()) {
						fixInt = 1;
						prefs = getSharedPreferences("my", MODE_PRIVATE);
						SharedPreferences.Editor editor = prefs.edit();
						editor.putInt("fix_int", fixInt);
						editor.apply();
						applyFixSwitch();

						View layout = getLayoutInflater().inflate(R.layout.toast_layout, (ViewGroup) findViewById(R.id.toast_layout_root));
						String str = getString(R.string.setting_noti_adjust_ok);
						TextView text = (TextView) layout.findViewById(R.id.withfriend);
						text.setText(str);
						Toast toast = new Toast(Main1.this.getApplicationContext());
						toast.setGravity(Gravity.CENTER, 0, 0);
						toast.setDuration(Toast.LENGTH_SHORT);
						toast.setView(layout);
						toast.show();
					} else if (fixSwitch.isChecked()) {

					} else {
						fixInt = 0;
						prefs = getSharedPreferences("my", MODE_PRIVATE);
						SharedPreferences.Editor editor = prefs.edit();
						editor.putInt("fix_int", fixInt);
						editor.apply();
						applyFixSwitch();

						View layout = getLayoutInflater().inflate(R.layout.toast_layout, (ViewGroup) findViewById(R.id.toast_layout_root));
						String str = getString(R.string.setting_noti_adjust_ok);
						TextView text = (TextView) layout.findViewById(R.id.withfriend);
						text.setText(str);
						Toast toast = new Toast(Main1.this.getApplicationContext());
						toast.setGravity(Gravity.CENTER, 0, 0);
						toast.setDuration(Toast.LENGTH_SHORT);
						toast.setView(layout);
						toast.show();
					}

				}
			});
		}else{
			// For languages other than Korean, the fix row is removed and its separator height is
			// set to zero.
			allLayout = (LinearLayout)findViewById(R.id.all_layout);
			View fixLayout = findViewById(R.id.fix_layout);
			allLayout.removeView(fixLayout);
			fixLine = (ImageView) findViewById(R.id.fix_line);
			ViewGroup.LayoutParams params = fixLine.getLayoutParams();
			params.height = 0;
		}

		playOnOffSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

				if (playOnOffSwitch.isChecked()) {
					String language_ = getResources().getConfiguration().locale.getLanguage();
					if(language_.equals("ko")) {
						playOnOff = 0;
						prefs = getSharedPreferences("my", MODE_PRIVATE);
						SharedPreferences.Editor editor = prefs.edit();
						editor.putInt("playonoff", playOnOff);
						editor.apply();
						applyPlayOnOffSwitch();
						applyLockScreenSwitch();
						applyTodoRunSwitch();
						// From Android 8.0 (O), the service is started with
						// startForegroundService. On those versions the service must then call
						// startForeground soon afterwards. Older versions use a plain
						// startService.
						Intent intent = new Intent(getApplicationContext(), ScreenService.class);
						if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
							startForegroundService(intent);
						} else {
							startService(intent);
						}
						View layout = getLayoutInflater().inflate(R.layout.toast_layout, (ViewGroup) findViewById(R.id.toast_layout_root));
						String str = getString(R.string.setting_noti_adjust_ok);
						TextView text = (TextView) layout.findViewById(R.id.withfriend);
						text.setText(str);
						Toast toast = new Toast(Main1.this.getApplicationContext());
						toast.setGravity(Gravity.CENTER, 0, 0);
						toast.setDuration(Toast.LENGTH_SHORT);
						toast.setView(layout);
						toast.show();
					}else{
						playOnOff = 0;
						prefs = getSharedPreferences("my", MODE_PRIVATE);
						SharedPreferences.Editor editor = prefs.edit();
						editor.putInt("playonoff", playOnOff);
						editor.apply();
						applyPlayOnOffSwitch();
						Intent intent = new Intent(getApplicationContext(), ScreenService.class);
						if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
							startForegroundService(intent);
						} else {
							startService(intent);
						}
						View layout = getLayoutInflater().inflate(R.layout.toast_layout, (ViewGroup) findViewById(R.id.toast_layout_root));
						String str = getString(R.string.setting_noti_adjust_ok);
						TextView text = (TextView) layout.findViewById(R.id.withfriend);
						text.setText(str);
						Toast toast = new Toast(Main1.this.getApplicationContext());
						toast.setGravity(Gravity.CENTER, 0, 0);
						toast.setDuration(Toast.LENGTH_SHORT);
						toast.setView(layout);
						toast.show();
					}
				}else if (playOnOffSwitch.isChecked()) {

				} else {
					String language_ = getResources().getConfiguration().locale.getLanguage();
					if(language_.equals("ko")) {
						prefs = getSharedPreferences("my", MODE_PRIVATE);
						// Before the switch turns off, the stored welcome stage is read. A value
						// of 100, 200 or 300 selects the reset method that clears the welcome
						// state. Any other value, including the default 0, leaves that state
						// alone.
						int event_onoff_int = prefs.getInt("event_onoff_int", 0);
						// Clear the stored welcome state before switching off
						welcomeReturn = prefs.getInt("welcome_return_int", 0);
						if(welcomeReturn == 100){
							resetWelcomeDay100();
						}else if(welcomeReturn == 200){
							resetWelcomeDay200();
						}else if(welcomeReturn == 300){
							resetWelcomeDay300();
						}

						// One editor is reused for the next three writes. Each apply commits every
						// value put into that editor so far, so later apply calls write playonoff
						// again along with the new key.
						playOnOff = 1;
						prefs = getSharedPreferences("my", MODE_PRIVATE);
						SharedPreferences.Editor editor = prefs.edit();
						editor.putInt("playonoff", playOnOff);
						editor.apply();

						todoRunControl = 0;
						prefs = getSharedPreferences("my", MODE_PRIVATE);
						editor.putInt("todoRunControl", todoRunControl);
						editor.apply();
						applyTodoRunSwitch();

						// The lock-screen flag is cleared the same way. If the lock switch was
						// checked, unchecking it runs its own off branch.
						lockScreenFrontBack = 0;
						prefs = getSharedPreferences("my", MODE_PRIVATE);
						editor.putInt("lockscreenfrontback", lockScreenFrontBack);
						editor.apply();
						applyLockScreenSwitch();

						// stopService uses an explicit intent for the same ScreenService class
						// that the on paths start.
						Intent intent = new Intent(getApplicationContext(), ScreenService.class);
						stopService(intent);

						View layout = getLayoutInflater().inflate(R.layout.toast_layout, (ViewGroup) findViewById(R.id.toast_layout_root));
						String str = getString(R.string.setting_noti_adjust_ok);
						TextView text = (TextView) layout.findViewById(R.id.withfriend);
						text.setText(str);
						Toast toast = new Toast(Main1.this.getApplicationContext());
						toast.setGravity(Gravity.CENTER, 0, 0);
						toast.setDuration(Toast.LENGTH_SHORT);
						toast.setView(layout);
						toast.show();
					}else{
						// This branch is for languages other than Korean. Unlike the Korean
						// branch, it calls applyPlayOnOffSwitch, and it does not touch the welcome
						// state.
						playOnOff = 1;
						prefs = getSharedPreferences("my", MODE_PRIVATE);
						SharedPreferences.Editor editor = prefs.edit();
						editor.putInt("playonoff", playOnOff);
						editor.apply();
						applyPlayOnOffSwitch();

						todoRunControl = 0;
						prefs = getSharedPreferences("my", MODE_PRIVATE);
						editor.putInt("todoRunControl", todoRunControl);
						editor.apply();
						applyTodoRunSwitch();

						lockScreenFrontBack = 0;
						prefs = getSharedPreferences("my", MODE_PRIVATE);
						editor.putInt("lockscreenfrontback", lockScreenFrontBack);
						editor.apply();
						applyLockScreenSwitch();

						Intent intent = new Intent(getApplicationContext(), ScreenService.class);
						stopService(intent);

						View layout = getLayoutInflater().inflate(R.layout.toast_layout, (ViewGroup) findViewById(R.id.toast_layout_root));
						String str = getString(R.string.setting_noti_adjust_ok);
						TextView text = (TextView) layout.findViewById(R.id.withfriend);
						text.setText(str);
						Toast toast = new Toast(Main1.this.getApplicationContext());
						toast.setGravity(Gravity.CENTER, 0, 0);
						toast.setDuration(Toast.LENGTH_SHORT);
						toast.setView(layout);
						toast.show();
					}
				}
			}
		});

		todoRunSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

				if (todoRunSwitch.isChecked()) {
						todoRunControl = 1;
						prefs = getSharedPreferences("my", MODE_PRIVATE);
						SharedPreferences.Editor editor = prefs.edit();
						editor.putInt("todoRunControl", todoRunControl);
						editor.apply();
						applyTodoRunSwitch();

					// applyPlayOnOffSwitch checks the play switch. If that switch was off, its
					// listener's on branch runs too and starts the service again.
					playOnOff = 0;
					prefs = getSharedPreferences("my", MODE_PRIVATE);
					editor.putInt("playonoff", playOnOff);
					editor.apply();
					applyPlayOnOffSwitch();


					// This uses the same API-level split as the play handler, because the service
					// may be started from here while the play switch is still off.
					Intent intent = new Intent(getApplicationContext(), ScreenService.class);
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
						startForegroundService(intent);
					} else {
						startService(intent);
					}


						View layout = getLayoutInflater().inflate(R.layout.toast_layout, (ViewGroup) findViewById(R.id.toast_layout_root));
						String str = getString(R.string.setting_noti_adjust_ok);
						TextView text = (TextView) layout.findViewById(R.id.withfriend);
						text.setText(str);
						Toast toast = new Toast(Main1.this.getApplicationContext());
						toast.setGravity(Gravity.CENTER, 0, 0);
						toast.setDuration(Toast.LENGTH_SHORT);
						toast.setView(layout);
						toast.show();
					}else if (todoRunSwitch.isChecked()) {

				} else {
					todoRunControl = 0;
					prefs = getSharedPreferences("my", MODE_PRIVATE);
					SharedPreferences.Editor editor = prefs.edit();
					editor.putInt("todoRunControl", todoRunControl);
					editor.apply();
					applyTodoRunSwitch();

					View layout = getLayoutInflater().inflate(R.layout.toast_layout, (ViewGroup) findViewById(R.id.toast_layout_root));
					String str = getString(R.string.setting_noti_adjust_ok);
					TextView text = (TextView) layout.findViewById(R.id.withfriend);
					text.setText(str);
					Toast toast = new Toast(Main1.this.getApplicationContext());
					toast.setGravity(Gravity.CENTER, 0, 0);
					toast.setDuration(Toast.LENGTH_SHORT);
					toast.setView(layout);
					toast.show();

				}
			}
		});


        prefs = getSharedPreferences("my", MODE_PRIVATE);
        noDieFlag = prefs.getInt("noDieInt", 0);
        // With noDieFlag set to 1, both lock-screen rows are removed and two separators are
        // collapsed. The else branch, which attaches the lock listener, is then skipped.
        if(noDieFlag == 1) {
			allLayout = (LinearLayout)findViewById(R.id.all_layout);
			View lockTitleLayout = findViewById(R.id.lockfrontback_title_layout);
			allLayout.removeView(lockTitleLayout);
			allLayout = (LinearLayout)findViewById(R.id.all_layout);
			View lockMainLayout = findViewById(R.id.lockfrontback_main_layout);
			allLayout.removeView(lockMainLayout);
			lockTitleLineTop = (ImageView) findViewById(R.id.lockfrontback_title_line_top);
			ViewGroup.LayoutParams params_h1 = lockTitleLineTop.getLayoutParams();
			params_h1.height = 0;
			lockTitleLineBottom = (ImageView) findViewById(R.id.lockfrontback_title_line_bottom);
			ViewGroup.LayoutParams params_he = lockTitleLineBottom.getLayoutParams();
			params_he.height = 0;
		}else {


			// Turning the lock switch on shows a help dialog in Korean and a toast otherwise. In
			// both cases it then stores lock-on and play-on and starts the service. Turning it off
			// only stores 0 and shows a toast.
			lockScreenSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

					if (lockScreenSwitch.isChecked()) {
						String language_ = getResources().getConfiguration().locale.getLanguage();
						if (language_.equals("ko")) {
							String lockhelptitle = getString(R.string.lockhelp_title);
							String lockhelpcontent = getString(R.string.lockhelp_content);
							String lockhelpok = getString(R.string.lockhelp_ok);


							// The dialog cannot be dismissed by back or an outside touch. Its OK
							// button shows the confirmation toast. show() does not block, so the
							// preference writes below happen before the user presses OK.
							new MessageDialog.Builder(Main1.this)
									.onPositive(new MessageDialog.ButtonCallback() {
										@Override
										public void onClick(MessageDialog dialog, DialogAction which) {
											View layout = getLayoutInflater().inflate(R.layout.toast_layout, (ViewGroup) findViewById(R.id.toast_layout_root));
											String str = getString(R.string.setting_noti_adjust_ok);
											TextView text = (TextView) layout.findViewById(R.id.withfriend);
											text.setText(str);
											Toast toast = new Toast(Main1.this.getApplicationContext());
											toast.setGravity(Gravity.CENTER, 0, 0);
											toast.setDuration(Toast.LENGTH_SHORT);
											toast.setView(layout);
											toast.show();
										}
									})
									.titleColorRes(R.color.dialog_title)
									.contentColorRes(R.color.dialog_content)
									.positiveColorRes(R.color.dialog_button)
									.backgroundColorRes(R.color.dialog_background)
									.title(lockhelptitle)
									.content(lockhelpcontent)
									.positiveText(lockhelpok)
									.cancelable(false)
									.canceledOnTouchOutside(false)
									.show();


						} else {
							View layout = getLayoutInflater().inflate(R.layout.toast_layout, (ViewGroup) findViewById(R.id.toast_layout_root));
							String str = getString(R.string.setting_noti_adjust_ok);
							TextView text = (TextView) layout.findViewById(R.id.withfriend);
							text.setText(str);
							Toast toast = new Toast(Main1.this.getApplicationContext());
							toast.setGravity(Gravity.CENTER, 0, 0);
							toast.setDuration(Toast.LENGTH_SHORT);
							toast.setView(layout);
							toast.show();
						}

						// This is reached in both language branches, so the setting is saved even
						// while the Korean help dialog is still open.
						lockScreenFrontBack = 1;
						prefs = getSharedPreferences("my", MODE_PRIVATE);
						SharedPreferences.Editor editor = prefs.edit();
						editor.putInt("lockscreenfrontback", lockScreenFrontBack);
						editor.apply();
						applyLockScreenSwitch();

						// Turning the lock screen on also marks play as on. The setChecked call
						// inside applyPlayOnOffSwitch fires the play listener if that switch was
						// off.
						playOnOff = 0;
						prefs = getSharedPreferences("my", MODE_PRIVATE);
						editor.putInt("playonoff", playOnOff);
						editor.apply();
						applyPlayOnOffSwitch();

						// This uses the same API-level split as the other start paths.
						Intent intent = new Intent(getApplicationContext(), ScreenService.class);
						if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
							startForegroundService(intent);
						} else {
							startService(intent);
						}

					} else if (lockScreenSwitch.isChecked()) {

					} else {

						// The off path does not touch playonoff or the service. It only clears
						// "lockscreenfrontback" and redraws the switch.
						lockScreenFrontBack = 0;
						prefs = getSharedPreferences("my", MODE_PRIVATE);
						SharedPreferences.Editor editor = prefs.edit();
						editor.putInt("lockscreenfrontback", lockScreenFrontBack);
						editor.apply();
						applyLockScreenSwitch();


						View layout = getLayoutInflater().inflate(R.layout.toast_layout, (ViewGroup) findViewById(R.id.toast_layout_root));
						String str = getString(R.string.setting_noti_adjust_ok);
						TextView text = (TextView) layout.findViewById(R.id.withfriend);
						text.setText(str);
						Toast toast = new Toast(Main1.this.getApplicationContext());
						toast.setGravity(Gravity.CENTER, 0, 0);
						toast.setDuration(Toast.LENGTH_SHORT);
						toast.setView(layout);
						toast.show();
					}

				}
			});
		}
	}
 	
	/**
	 * Chooses which rows to remove before onCreate does its own language checks. For Korean with
	 * "run_newbie" equal to 1, it removes the play, replay, del and fix rows and collapses five
	 * separators. In every other case it removes the today-rest row, so that row stays on screen
	 * only in the Korean newbie case.
	 */
	public void applyNewbieLayout(){

		String language_ = getResources().getConfiguration().locale.getLanguage();
		if (language_.equals("ko")) {
			prefs = getSharedPreferences("my", MODE_PRIVATE);
			int runnewbie = prefs.getInt("run_newbie", 0);
			// Setting the separators' height to zero works without a layout request, for the same
			// reason as in onCreate: this runs before the first layout pass.
			if(runnewbie == 1) {

				allLayout = (LinearLayout) findViewById(R.id.all_layout);
				View playOnOffLayout_ = findViewById(R.id.playonoff_layout);
				allLayout.removeView(playOnOffLayout_);

				allLayout = (LinearLayout) findViewById(R.id.all_layout);
				View ReplayTodo_ = findViewById(R.id.ReplayTodo);
				allLayout.removeView(ReplayTodo_);

				allLayout = (LinearLayout) findViewById(R.id.all_layout);
				View del_layout_ = findViewById(R.id.del_layout);
				allLayout.removeView(del_layout_);
				delLine = (ImageView) findViewById(R.id.del_line);
				ViewGroup.LayoutParams params_h = delLine.getLayoutParams();
				params_h.height = 0;

				allLayout = (LinearLayout) findViewById(R.id.all_layout);
				View fix_layout_ = findViewById(R.id.fix_layout);
				allLayout.removeView(fix_layout_);
				fixLine = (ImageView) findViewById(R.id.fix_line);
				ViewGroup.LayoutParams params_h1 = fixLine.getLayoutParams();
				params_h1.height = 0;

				setLine1 = (ImageView) findViewById(R.id.set_line_1);
				ViewGroup.LayoutParams params_h2 = setLine1.getLayoutParams();
				params_h2.height = 0;

				setLine2 = (ImageView) findViewById(R.id.set_line_2);
				ViewGroup.LayoutParams params_h3 = setLine2.getLayoutParams();
				params_h3.height = 0;

				setLine3 = (ImageView) findViewById(R.id.set_line_3);
				ViewGroup.LayoutParams params_h4 = setLine3.getLayoutParams();
				params_h4.height = 0;

			}else{
				// This is the Korean non-newbie case. The today-rest row is removed and everything
				// else stays.
				allLayout = (LinearLayout) findViewById(R.id.all_layout);
				View todoTodayRestLayout_ = findViewById(R.id.todo_today_rest_layout);
				allLayout.removeView(todoTodayRestLayout_);
			}
		}else{
			// For any language other than Korean, the today-rest row is removed whatever
			// run_newbie holds.
			allLayout = (LinearLayout)findViewById(R.id.all_layout);
			View todoTodayRestLayout_ = findViewById(R.id.todo_today_rest_layout);
			allLayout.removeView(todoTodayRestLayout_);
		}
	}

	/**
	 * Looks up every view that later methods use and registers this activity as the click handler.
	 * It must run before any apply method, because those methods call into these fields without
	 * checking for null.
	 */
	public void bindViews(){

		reviewLayout = (LinearLayout) findViewById(R.id.ReviewLayout);
		helpLayout = (LinearLayout) findViewById(R.id.HelpLayout);
		replayTodoLayout = (LinearLayout) findViewById(R.id.ReplayTodo);
		adDeleteLayout = (LinearLayout) findViewById(R.id.ADdeleteLayout);
		backgroundSelectLayout = (LinearLayout) findViewById(R.id.BackgroundSelect);
		todoTodayRestLayout = (LinearLayout) findViewById(R.id.todo_today_rest_layout);
		playOnOffLayout = (LinearLayout) findViewById(R.id.playonoff_layout);
		// Views are registered here before applyNewbieLayout or onCreate remove some of them. A
		// removed view keeps its listener but can no longer be tapped.
		reviewLayout.setOnClickListener(this);
		helpLayout.setOnClickListener(this);
		replayTodoLayout.setOnClickListener(this);
		adDeleteLayout.setOnClickListener(this);
		backgroundSelectLayout.setOnClickListener(this);
		todoTodayRestLayout.setOnClickListener(this);


		playOnOffSwitch = (Switch) findViewById(R.id.playonoffswitch);
		delSwitch = (Switch) findViewById(R.id.del_switch);
		fixSwitch = (Switch) findViewById(R.id.fix_switch);


		textSmallText = (TextView) findViewById(R.id.TextSmallButton);
		textMiddleText = (TextView) findViewById(R.id.TextMiddleButton);
		textLargeText = (TextView) findViewById(R.id.TextLargeButton);
		lockScreenSwitch = (Switch) findViewById(R.id.lockscreenfrontbackswitch);
		todoDownButton = (Button) findViewById(R.id.TodoDownButton);
		todoUpButton = (Button) findViewById(R.id.TodoUpButton);
		todoRunSwitch = (Switch) findViewById(R.id.todorunswitch);

		textLeftButton = (Button) findViewById(R.id.TextLeft);
		textCenterButton = (Button) findViewById(R.id.TextCenter);
		textRightButton = (Button) findViewById(R.id.TextRight);
		boxSmallText = (TextView) findViewById(R.id.BoxSmall);
		boxMediumText = (TextView) findViewById(R.id.BoxMedium);
		boxLargeText = (TextView) findViewById(R.id.BoxLarge);

		startEndText = (TextView) findViewById(R.id.startandend_text);
		startEndText.setOnClickListener(this);

		// A missing "basetimelong" reads as 0, so without a stored base time the count runs from
		// the Unix epoch.
		prefs = getSharedPreferences("my", MODE_PRIVATE);
		long basetimelong = prefs.getLong("basetimelong", 0);
		GregorianCalendar nowday = new GregorianCalendar();
		long date_now = nowday.getTimeInMillis();
		// Counts whole 24-hour spans since the base time and adds 1, so the first day shows 1. For
		// example, 36 hours gives 129600000 / 1000 / 86400 = 1, plus 1 = 2. A base time at 23:00
		// viewed at 01:00 the next day gives 0 + 1 = 1, because the count goes by elapsed time and
		// not by calendar date.
		long date_diff = (date_now-basetimelong) / 1000 / 86400 + 1;

		String dayCountText = getString(R.string.company_name) +
				"\n\n\uD83D\uDCCB\n\n" + getString(R.string.day_one) + " " + date_diff + getString(R.string.day_two);

		String language = getResources().getConfiguration().locale.getLanguage();
        // The text and underline are set only for Korean. In other languages the view keeps the
        // text from the layout, although its click listener is still registered.
        if(language.equals("ko")) {
            startEndText.setText(dayCountText);
            startEndText.setPaintFlags(startEndText.getPaintFlags()| Paint.UNDERLINE_TEXT_FLAG);
        }



		// The size, order, alignment and box buttons are all handled in onClick. Each one stores a
		// fixed value and then redraws its group.
		textSmallText.setOnClickListener(this);
		textMiddleText.setOnClickListener(this);
		textLargeText.setOnClickListener(this);
		todoDownButton.setOnClickListener(this);
		todoUpButton.setOnClickListener(this);
		textLeftButton.setOnClickListener(this);
		textCenterButton.setOnClickListener(this);
		textRightButton.setOnClickListener(this);
		boxSmallText.setOnClickListener(this);
		boxMediumText.setOnClickListener(this);
		boxLargeText.setOnClickListener(this);
		
	}

	/**
	 * Redraws the play switch from preferences. Any value other than 0 or 1 leaves the switch as
	 * it was.
	 */
	public void applyPlayOnOffSwitch(){
		prefs = getSharedPreferences("my", MODE_PRIVATE);
		playOnOff = prefs.getInt("playonoff", 0);


		if(playOnOff == 0){
			playOnOffSwitch.setChecked(true);
		}else if(playOnOff == 1){
			playOnOffSwitch.setChecked(false);
		}
	}

	/**
	 * Draws the selected size in opaque black (#000000) and the other two in #30000000, which is
	 * the same black with alpha 0x30 and looks dimmed. Values outside 0 to 2 leave the colours
	 * unchanged.
	 */
	public void applyTextSize(){

		prefs = getSharedPreferences("my", MODE_PRIVATE);
		textSize = prefs.getInt("textsize", 0);


		if(textSize == 0){
			textSmallText.setTextColor(Color.parseColor("#30000000"));
			textMiddleText.setTextColor(Color.parseColor("#000000"));
			textLargeText.setTextColor(Color.parseColor("#30000000"));
		}else if(textSize == 1){
			textSmallText.setTextColor(Color.parseColor("#000000"));
			textMiddleText.setTextColor(Color.parseColor("#30000000"));
			textLargeText.setTextColor(Color.parseColor("#30000000"));
		}else if(textSize == 2){
			textSmallText.setTextColor(Color.parseColor("#30000000"));
			textMiddleText.setTextColor(Color.parseColor("#30000000"));
			textLargeText.setTextColor(Color.parseColor("#000000"));
		}
	}

	/**
	 * Maps stored 1 to checked and 0 to unchecked. If the state changes, setChecked fires the lock
	 * listener when one is attached.
	 */
	public void applyLockScreenSwitch(){

		prefs = getSharedPreferences("my", MODE_PRIVATE);
		lockScreenFrontBack = prefs.getInt("lockscreenfrontback", 0);

		if(lockScreenFrontBack == 0){
			lockScreenSwitch.setChecked(false);
		}else if(lockScreenFrontBack == 1){
			lockScreenSwitch.setChecked(true);
		}
	}

	/**
	 * Each stored value selects a pair of drawables for the two order buttons. A value other than
	 * 0 or 1 keeps the current backgrounds.
	 */
	public void applyTodoUpDown(){

		prefs = getSharedPreferences("my", MODE_PRIVATE);
		todoUpDown = prefs.getInt("todoUpDown", 0);

		if(todoUpDown == 0){
			todoDownButton.setBackgroundResource(R.drawable.ic_down);
			todoUpButton.setBackgroundResource(R.drawable.ic_up1);
		}else if(todoUpDown == 1){
			todoDownButton.setBackgroundResource(R.drawable.ic_down1);
			todoUpButton.setBackgroundResource(R.drawable.ic_up);
		}
	}

	/**
	 * Uses the same opaque and dimmed colour scheme as applyTextSize, with 0 highlighting medium.
	 */
	public void applyBoxSize(){

		prefs = getSharedPreferences("my", MODE_PRIVATE);
		boxSize = prefs.getInt("boxsize", 0);

		if(boxSize == 0){
			boxSmallText.setTextColor(Color.parseColor("#30000000"));
			boxMediumText.setTextColor(Color.parseColor("#000000"));
			boxLargeText.setTextColor(Color.parseColor("#30000000"));
		}else if(boxSize == 1){
			boxSmallText.setTextColor(Color.parseColor("#000000"));
			boxMediumText.setTextColor(Color.parseColor("#30000000"));
			boxLargeText.setTextColor(Color.parseColor("#30000000"));
		}else if(boxSize == 2){
			boxSmallText.setTextColor(Color.parseColor("#30000000"));
			boxMediumText.setTextColor(Color.parseColor("#30000000"));
			boxLargeText.setTextColor(Color.parseColor("#000000"));
		}
	}

	/**
	 * Swaps the drawables of the three alignment buttons to show the stored choice. Note that 0
	 * selects centre, not left.
	 */
	public void applyTextAlign(){

		prefs = getSharedPreferences("my", MODE_PRIVATE);
		textAlign = prefs.getInt("textalign", 0);


		if(textAlign == 0){
			textLeftButton.setBackgroundResource(R.drawable.ic_align_left1);
			textCenterButton.setBackgroundResource(R.drawable.ic_align_center);
			textRightButton.setBackgroundResource(R.drawable.ic_align_right1);
		}else if(textAlign == 1){
			textLeftButton.setBackgroundResource(R.drawable.ic_align_left);
			textCenterButton.setBackgroundResource(R.drawable.ic_align_center1);
			textRightButton.setBackgroundResource(R.drawable.ic_align_right1);
		}else if(textAlign == 2){
			textLeftButton.setBackgroundResource(R.drawable.ic_align_left1);
			textCenterButton.setBackgroundResource(R.drawable.ic_align_center1);
			textRightButton.setBackgroundResource(R.drawable.ic_align_right);
		}
	}

	public void applyTodoRunSwitch(){

		prefs = getSharedPreferences("my", MODE_PRIVATE);
		todoRunControl = prefs.getInt("todoRunControl", 0);

		if(todoRunControl == 0){
			todoRunSwitch.setChecked(false);
		}else if(todoRunControl == 1){
			todoRunSwitch.setChecked(true);
		}
	}

	/**
	 * Uses the default 0, so an unset "del_int" shows the switch unchecked.
	 */
	public void applyDelSwitch(){
		
		prefs = getSharedPreferences("my", MODE_PRIVATE);
		delInt = prefs.getInt("del_int", 0);

		if(delInt == 0){
			delSwitch.setChecked(false);
		}else if(delInt == 1){
			delSwitch.setChecked(true);
		}
	}
	
	/**
	 * Mirrors applyDelSwitch for the "fix_int" key.
	 */
	public void applyFixSwitch(){
		
		prefs = getSharedPreferences("my", MODE_PRIVATE);
		fixInt = prefs.getInt("fix_int", 0);
		
		if(fixInt == 0){
			fixSwitch.setChecked(false);
		}else if(fixInt == 1){
			fixSwitch.setChecked(true);
		}
	}
	
	/**
	 * Branches that open another screen only assign intent and fall through to the single
	 * startActivity at the end. Branches that store a setting, or start their own activity, return
	 * early. The final else returns too, so every path that reaches startActivity has assigned
	 * intent.
	 */
	@Override
	public void onClick(View v) {
		
		Intent intent;
		// Opens a web page in whatever app handles ACTION_VIEW for that address.
		if (v.getId() == R.id.ReviewLayout){

			intent = new Intent(android.content.Intent.ACTION_VIEW);
			intent.setData(Uri.parse("https://goo.gl/wuXKtc"));
		}else if (v.getId() == R.id.HelpLayout){
			locale = getResources().getConfiguration().locale;
			languageCode = locale.getLanguage();
			if(languageCode.equals("ko")) {
				intent = new Intent(android.content.Intent.ACTION_VIEW);
				intent.setData(Uri.parse("https://help.example/13"));
			}else{
				intent = new Intent(getApplicationContext(), helpactivity.class);
			}
		}else if (v.getId() == R.id.ReplayTodo){
			intent = new Intent(getApplicationContext(), replaylayout.class);
		}else if (v.getId() == R.id.TextSmallButton){
			// The small button stores 1 and the middle button stores 0, matching the mapping used
			// in applyTextSize.
			textSize = 1;
			prefs = getSharedPreferences("my", MODE_PRIVATE);
				SharedPreferences.Editor editor = prefs.edit();
				editor.putInt("textsize", textSize);
				editor.apply();
				applyTextSize();

				// The size, alignment and box handlers show the "replay after adjust" message,
				// while the order buttons show the plain "adjust ok" message.
				View layout = getLayoutInflater().inflate(R.layout.toast_layout, (ViewGroup) findViewById(R.id.toast_layout_root));
				String str = getString(R.string.setting_noti_replay_after_adjust);
				TextView text = (TextView) layout.findViewById(R.id.withfriend);
				text.setText(str);
				Toast toast = new Toast(Main1.this.getApplicationContext());
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.setDuration(Toast.LENGTH_SHORT);
				toast.setView(layout);
				toast.show();
				return;
		}else if (v.getId() == R.id.TextMiddleButton){
			textSize = 0;
			prefs = getSharedPreferences("my", MODE_PRIVATE);
			SharedPreferences.Editor editor = prefs.edit();
			editor.putInt("textsize", textSize);
			editor.apply();
			applyTextSize();

			View layout = getLayoutInflater().inflate(R.layout.toast_layout, (ViewGroup) findViewById(R.id.toast_layout_root));
			String str = getString(R.string.setting_noti_replay_after_adjust);
			TextView text = (TextView) layout.findViewById(R.id.withfriend);
			text.setText(str);
			Toast toast = new Toast(Main1.this.getApplicationContext());
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.setDuration(Toast.LENGTH_SHORT);
			toast.setView(layout);
			toast.show();
			return;
		}else if (v.getId() == R.id.TextLargeButton){
			textSize = 2;
			prefs = getSharedPreferences("my", MODE_PRIVATE);
			SharedPreferences.Editor editor = prefs.edit();
			editor.putInt("textsize", textSize);
			editor.apply();
			applyTextSize();
			View layout = getLayoutInflater().inflate(R.layout.toast_layout, (ViewGroup) findViewById(R.id.toast_layout_root));
			String str = getString(R.string.setting_noti_replay_after_adjust);
			TextView text = (TextView) layout.findViewById(R.id.withfriend);
			text.setText(str);
			Toast toast = new Toast(Main1.this.getApplicationContext());
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.setDuration(Toast.LENGTH_SHORT);
			toast.setView(layout);
			toast.show();
			return;
		}else if (v.getId() == R.id.TodoDownButton){
			todoUpDown = 0;
			prefs = getSharedPreferences("my", MODE_PRIVATE);
			SharedPreferences.Editor editor = prefs.edit();
			editor.putInt("todoUpDown", todoUpDown);
			editor.apply();
			applyTodoUpDown();
			View layout = getLayoutInflater().inflate(R.layout.toast_layout, (ViewGroup) findViewById(R.id.toast_layout_root));
			String str = getString(R.string.setting_noti_adjust_ok);
			TextView text = (TextView) layout.findViewById(R.id.withfriend);
			text.setText(str);
			Toast toast = new Toast(Main1.this.getApplicationContext());
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.setDuration(Toast.LENGTH_SHORT);
			toast.setView(layout);
			toast.show();
			return;
		}else if (v.getId() == R.id.TodoUpButton){
			todoUpDown = 1;
			prefs = getSharedPreferences("my", MODE_PRIVATE);
			SharedPreferences.Editor editor = prefs.edit();
			editor.putInt("todoUpDown", todoUpDown);
			editor.apply();
			applyTodoUpDown();
			View layout = getLayoutInflater().inflate(R.layout.toast_layout, (ViewGroup) findViewById(R.id.toast_layout_root));
			String str = getString(R.string.setting_noti_adjust_ok);
			TextView text = (TextView) layout.findViewById(R.id.withfriend);
			text.setText(str);
			Toast toast = new Toast(Main1.this.getApplicationContext());
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.setDuration(Toast.LENGTH_SHORT);
			toast.setView(layout);
			toast.show();
			return;

		}else if (v.getId() == R.id.ADdeleteLayout){
			intent = new Intent(getApplicationContext(), BuyPointActivity.class);
			startActivity(intent);
			return;
		}else if (v.getId() == R.id.todo_today_rest_layout){
			intent = new Intent(getApplicationContext(), Todo_today_rest.class);
			startActivity(intent);
			return;
		}else if (v.getId() == R.id.BackgroundSelect){
			intent = new Intent(getApplicationContext(), backgroundactivity.class);
			startActivity(intent);
			return;
		}else if (v.getId() == R.id.TextLeft){
			textAlign = 1;
			prefs = getSharedPreferences("my", MODE_PRIVATE);
			SharedPreferences.Editor editor = prefs.edit();
			editor.putInt("textalign", textAlign);
			editor.apply();
			applyTextAlign();
			View layout = getLayoutInflater().inflate(R.layout.toast_layout, (ViewGroup) findViewById(R.id.toast_layout_root));
			String str = getString(R.string.setting_noti_replay_after_adjust);
			TextView text = (TextView) layout.findViewById(R.id.withfriend);
			text.setText(str);
			Toast toast = new Toast(Main1.this.getApplicationContext());
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.setDuration(Toast.LENGTH_SHORT);
			toast.setView(layout);
			toast.show();
			return;

		}else if (v.getId() == R.id.TextCenter){
			textAlign = 0;
			prefs = getSharedPreferences("my", MODE_PRIVATE);
			SharedPreferences.Editor editor = prefs.edit();
			editor.putInt("textalign", textAlign);
			editor.apply();
			applyTextAlign();
			View layout = getLayoutInflater().inflate(R.layout.toast_layout, (ViewGroup) findViewById(R.id.toast_layout_root));
			String str = getString(R.string.setting_noti_replay_after_adjust);
			TextView text = (TextView) layout.findViewById(R.id.withfriend);
			text.setText(str);
			Toast toast = new Toast(Main1.this.getApplicationContext());
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.setDuration(Toast.LENGTH_SHORT);
			toast.setView(layout);
			toast.show();
			return;
		}else if (v.getId() == R.id.TextRight){
			textAlign = 2;
			prefs = getSharedPreferences("my", MODE_PRIVATE);
			SharedPreferences.Editor editor = prefs.edit();
			editor.putInt("textalign", textAlign);
			editor.apply();
			applyTextAlign();
			View layout = getLayoutInflater().inflate(R.layout.toast_layout, (ViewGroup) findViewById(R.id.toast_layout_root));
			String str = getString(R.string.setting_noti_replay_after_adjust);
			TextView text = (TextView) layout.findViewById(R.id.withfriend);
			text.setText(str);
			Toast toast = new Toast(Main1.this.getApplicationContext());
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.setDuration(Toast.LENGTH_SHORT);
			toast.setView(layout);
			toast.show();
			return;
		}else if (v.getId() == R.id.BoxSmall){
			boxSize = 1;
			prefs = getSharedPreferences("my", MODE_PRIVATE);
			SharedPreferences.Editor editor = prefs.edit();
			editor.putInt("boxsize", boxSize);
			editor.apply();
			applyBoxSize();
			View layout = getLayoutInflater().inflate(R.layout.toast_layout, (ViewGroup) findViewById(R.id.toast_layout_root));
			String str = getString(R.string.setting_noti_replay_after_adjust);
			TextView text = (TextView) layout.findViewById(R.id.withfriend);
			text.setText(str);
			Toast toast = new Toast(Main1.this.getApplicationContext());
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.setDuration(Toast.LENGTH_SHORT);
			toast.setView(layout);
			toast.show();
			return;
		}else if (v.getId() == R.id.BoxMedium){
			boxSize = 0;
			prefs = getSharedPreferences("my", MODE_PRIVATE);
			SharedPreferences.Editor editor = prefs.edit();
			editor.putInt("boxsize", boxSize);
			editor.apply();
			applyBoxSize();
			View layout = getLayoutInflater().inflate(R.layout.toast_layout, (ViewGroup) findViewById(R.id.toast_layout_root));
			String str = getString(R.string.setting_noti_replay_after_adjust);
			TextView text = (TextView) layout.findViewById(R.id.withfriend);
			text.setText(str);
			Toast toast = new Toast(Main1.this.getApplicationContext());
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.setDuration(Toast.LENGTH_SHORT);
			toast.setView(layout);
			toast.show();
			return;
		}else if (v.getId() == R.id.BoxLarge){
			boxSize = 2;
			prefs = getSharedPreferences("my", MODE_PRIVATE);
			SharedPreferences.Editor editor = prefs.edit();
			editor.putInt("boxsize", boxSize);
			editor.apply();
			applyBoxSize();
			View layout = getLayoutInflater().inflate(R.layout.toast_layout, (ViewGroup) findViewById(R.id.toast_layout_root));
			String str = getString(R.string.setting_noti_replay_after_adjust);
			TextView text = (TextView) layout.findViewById(R.id.withfriend);
			text.setText(str);
			Toast toast = new Toast(Main1.this.getApplicationContext());
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.setDuration(Toast.LENGTH_SHORT);
			toast.setView(layout);
			toast.show();
			return;
		}else if (v.getId() == R.id.startandend_text) {
			locale = getResources().getConfiguration().locale;
			languageCode = locale.getLanguage();
			if(languageCode.equals("ko")) {
				new MessageDialog.Builder(Main1.this)
						.titleColorRes(R.color.dialog_title)
						.contentColorRes(R.color.dialog_content)
						.positiveColorRes(R.color.dialog_button)
						.backgroundColorRes(R.color.dialog_background)
						.title("MINUS to ZERO")
						.content("일상의 불편함이 0이 되도록\n\n만든 이 : 홍길동, 김철수")
						.positiveText("확인")
						.cancelable(false)
						.canceledOnTouchOutside(false)
						.show();
			}
			return;
		}else{
			return;
		}
		startActivity(intent);
	}

		/**
		 * Reads the stored welcome values, computes today as an eight-digit yyyyMMdd integer to
		 * compare with "save_day", and computes whole days since "com_day". It then zeroes the
		 * four welcome fields and writes all four keys in one apply. The 200 and 300 variants
		 * repeat this step for step.
		 */
		public void resetWelcomeDay100(){

			prefs = getSharedPreferences("my", MODE_PRIVATE);
			welcomeTime = prefs.getInt("welcome_time", 0);
			saveDay = prefs.getInt("save_day", 0);
			comDay = prefs.getLong("com_day", 0);
			long nowTime = System.currentTimeMillis();
			Date date = new Date(nowTime);
			// The pattern has no explicit locale, so the default locale is used. Its digits-only
			// fields always give a string that Integer.parseInt can read as an int.
			SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd");
			String todayText = simpleDateFormat.format(date);
			int today = Integer.parseInt(todayText); //yyyymmdd 형태로 출력
			long count;
			// Both branches compute the same count: the milliseconds since "com_day" divided down
			// to whole days, with any remainder dropped.
			if(saveDay == today) {
				Calendar cal = Calendar.getInstance();
				int hour24 = cal.get(Calendar.HOUR_OF_DAY);
				Calendar calendar = Calendar.getInstance();
				long todaytimelong = calendar.getTimeInMillis();
				count = (todaytimelong - comDay) / 1000 / 86400;
			}else if(saveDay != today){
				Calendar calendar = Calendar.getInstance();
				long todaytimelong = calendar.getTimeInMillis();
				count = (todaytimelong - comDay) / 1000 / 86400;
			}

			// The reset values are written to the fields first and then stored in one editor, so
			// "welcome_return_int" drops back to 0. The play handler then matches none of 100, 200
			// or 300 until something stores a new stage.
			welcomeReturn = 0;
			welcomeTime = 0;
			saveDay = 0;
			comDay = 0;

			prefs = getSharedPreferences("my", MODE_PRIVATE);
			SharedPreferences.Editor editor = prefs.edit();
			editor.putInt("welcome_return_int", welcomeReturn);
			editor.putInt("welcome_time", welcomeTime);
			editor.putInt("save_day", saveDay);
			editor.putLong("com_day", comDay);
			editor.apply();
		}

		/**
		 * Behaves the same as resetWelcomeDay100. It is reached when the stored stage is 200.
		 */
		public void resetWelcomeDay200(){

		prefs = getSharedPreferences("my", MODE_PRIVATE);
		welcomeTime = prefs.getInt("welcome_time", 0);
		saveDay = prefs.getInt("save_day", 0);
		comDay = prefs.getLong("com_day", 0);
		long nowTime = System.currentTimeMillis();
		Date date = new Date(nowTime);
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd");
		String todayText = simpleDateFormat.format(date);
		int today = Integer.parseInt(todayText); //yyyymmdd 형태로 출력
		long count;
			if(saveDay == today) {
				Calendar cal = Calendar.getInstance();
				int hour24 = cal.get(Calendar.HOUR_OF_DAY);
				Calendar calendar = Calendar.getInstance();
				long todaytimelong = calendar.getTimeInMillis();
				count = (todaytimelong - comDay) / 1000 / 86400;
			}else if(saveDay != today){
				Calendar calendar = Calendar.getInstance();
				long todaytimelong = calendar.getTimeInMillis();
				count = (todaytimelong - comDay) / 1000 / 86400;
			}

		welcomeReturn = 0;
		welcomeTime = 0;
		saveDay = 0;
		comDay = 0;

		prefs = getSharedPreferences("my", MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putInt("welcome_return_int", welcomeReturn);
		editor.putInt("welcome_time", welcomeTime);
		editor.putInt("save_day", saveDay);
		editor.putLong("com_day", comDay);
		editor.apply();
	}

	/**
	 * Behaves the same as resetWelcomeDay100. It is reached when the stored stage is 300.
	 */
	public void resetWelcomeDay300(){

		prefs = getSharedPreferences("my", MODE_PRIVATE);
		welcomeTime = prefs.getInt("welcome_time", 0);
		saveDay = prefs.getInt("save_day", 0);
		comDay = prefs.getLong("com_day", 0);
		long nowTime = System.currentTimeMillis();
		Date date = new Date(nowTime);
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd");
		String todayText = simpleDateFormat.format(date);
		int today = Integer.parseInt(todayText); //yyyymmdd 형태로 출력
		long count;
		if(saveDay == today) {
			Calendar cal = Calendar.getInstance();
			int hour24 = cal.get(Calendar.HOUR_OF_DAY);
			Calendar calendar = Calendar.getInstance();
			long todaytimelong = calendar.getTimeInMillis();
			count = (todaytimelong - comDay) / 1000 / 86400;
		}else if(saveDay != today){
			Calendar calendar = Calendar.getInstance();
			long todaytimelong = calendar.getTimeInMillis();
			count = (todaytimelong - comDay) / 1000 / 86400;
		}

		welcomeReturn = 0;
		welcomeTime = 0;
		saveDay = 0;
		comDay = 0;

		prefs = getSharedPreferences("my", MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putInt("welcome_return_int", welcomeReturn);
		editor.putInt("welcome_time", welcomeTime);
		editor.putInt("save_day", saveDay);
		editor.putLong("com_day", comDay);
		editor.apply();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}
	
	@Override
	protected void onStart() {
		super.onStart();
	}
	  
	/**
	 * Back finishes the activity through the overridden finish, so it closes without an animation.
	 * The method returns false for every key, so no key is reported as handled.
	 */
	@Override
	 public boolean onKeyDown(int iKeyCode, KeyEvent event) {
		 boolean bPressBackKey= false;

		 switch (iKeyCode) {

		 case KeyEvent.KEYCODE_BACK:

		 finish();
		 break;

		 default:
		 break;
		 }
		return bPressBackKey;
	}
	/**
	 * Removes the close animation, matching the overridePendingTransition(0, 0) call in onCreate.
	 */
	@Override public void finish() {
		super.finish();
		overridePendingTransition(0, 0);
	}
}
