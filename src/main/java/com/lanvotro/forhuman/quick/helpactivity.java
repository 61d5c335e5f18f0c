/*
 * Shows a static help screen above the keyguard with the settings status bar colour, and opens and
 * closes it without animation. Back closes it through finish(), so no exit animation plays there
 * either.
 */
package com.lanvotro.forhuman.quick;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;

/**
 * Help screen, opened from the settings screen's help row for languages other than Korean. It
 * only shows the help_title and help_content strings.
 */
public class helpactivity extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Lets this screen appear above the keyguard, like the settings screen that opens it.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
		setContentView(R.layout.help_layout);
		// No entry animation. finish() below removes the exit animation.
		overridePendingTransition(0, 0);

		Window window = getWindow();
		// Translucent status must be cleared and system bar backgrounds drawn for
		// setStatusBarColor to show.
		window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
		window.setStatusBarColor(androidx.core.content.ContextCompat.getColor(this, R.color.setting_statusbar));
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back closes the screen through finish(), so there is no exit animation.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		}
		// False is returned for every key, back included, so no key is reported as handled. For
		// back, finish() has already run.
		return false;
	}

	@Override
	public void finish() {
		super.finish();
		// Turns off the exit animation after every close.
		overridePendingTransition(0, 0);
	}
}
