/*
 * Test helpers that work on the view tree the way a user does: find a TextView by its text, tap a
 * list row with a real down-up touch, and reach the dialog Robolectric saw last. They throw on a
 * missing row, dialog or label instead of returning quietly.
 */
package com.lanvotro.forhuman.quick;

import android.app.Dialog;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.shadows.ShadowDialog;

/** Finds and taps what a person sees: views by their text, list rows, and the buttons of the open dialog. */
final class Screens {

    private Screens() {
    }

    /** The first shown TextView under root whose text is text, or null. */
    static TextView findText(View root, String text) {
        // Searches depth-first in child order, the root before its children. Visibility is not
        // checked. contentEquals compares against any CharSequence, including styled text.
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

    /** Taps the middle of the list's row at position, as a finger does: down, then up. */
    static void tapRow(RecyclerView rv, int position) {
        // findViewHolderForAdapterPosition is null for a row that is not laid out, so the position
        // must be on screen.
        View row = rv.findViewHolderForAdapterPosition(position).itemView;
        // Row bounds are relative to the RecyclerView, the row's parent, which is the frame
        // dispatchTouchEvent expects.
        float x = row.getLeft() + row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // The up comes 50 ms after the down at the same point. That is well under the long-press
        // timeout, so it counts as a click.
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    /**
     * The dialog Robolectric last recorded as shown, or null if there is none.
     */
    static Dialog latestDialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** Taps the button labelled text in the dialog shown last. */
    static void pressDialogButton(String text) {
        findText(latestDialog().getWindow().getDecorView(), text).performClick();
    }
}
