/*
 * Provides an edit field that reports the back key to a listener before the input method handles
 * it, so the popups above can close themselves while the soft keyboard is showing.
 */
package com.lanvotro.forhuman.quick;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;

import androidx.appcompat.widget.AppCompatEditText;

public class BackPressEditText extends AppCompatEditText {

    private OnBackPressListener backPressListener;

    public BackPressEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        // The listener runs for every back event that reaches this method, whether key down or key
        // up. The event still goes to super, so the keyboard's own handling is unchanged.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (backPressListener != null) {
                backPressListener.onBackPress();
            }
        }

        return super.onKeyPreIme(keyCode, event);
    }

    public void setOnBackPressListener(OnBackPressListener backPressListener) {
        this.backPressListener = backPressListener;
    }

    public interface OnBackPressListener {
        void onBackPress();
    }
}
