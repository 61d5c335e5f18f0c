package com.lanvotro.forhuman.quick;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.shadows.ShadowDialog;

/** Finds and taps what a person sees: views by their text, and the buttons of the open dialog. */
final class Screens {

    private Screens() {
    }

    /** The first shown TextView under root whose text is text, or null. */
    static TextView findText(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = findText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static Dialog latestDialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** Taps the button labelled text in the dialog shown last. */
    static void pressDialogButton(String text) {
        findText(latestDialog().getWindow().getDecorView(), text).performClick();
    }
}
