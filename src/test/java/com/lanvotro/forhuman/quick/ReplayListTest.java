/*
 * Drives the repeat-list screen, its add and edit popups and its swipe and drag callback under
 * Robolectric, and checks both the RecyclerView and the replayTable rows behind it. The popups and
 * the list never call each other here. A popup writes a flag and a text into the "my" preferences
 * and finishes, and the list applies them when it is set up, or paused and then resumed. seed
 * writes rows before a screen is built so that the screen loads them, and table reads the rows
 * back to check what the screen stored.
 */
package com.lanvotro.forhuman.quick;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.widget.EditText;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import replay.AdapterTouchCallback;
import replay.ReplayAdapter;
import replay.ReplayDatabaseHelper;

/** Job 15: the repeat list, its add and edit popups, and its swipe and drag. */
@RunWith(RobolectricTestRunner.class)
public class ReplayListTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The preferences file the screens pass flags and texts through; mode 0 is MODE_PRIVATE.
     */
    private final SharedPreferences my = app.getSharedPreferences("my", 0);

    /**
     * Opens the same "container" database file at version 3 each time it is called. The expected
     * counts assume the table starts empty, because Robolectric gives each test fresh app storage.
     */
    private static ReplayDatabaseHelper helper() {
        return new ReplayDatabaseHelper(RuntimeEnvironment.getApplication(), "container", null, 3);
    }

    private static void seed(String... names) {
        // Every name is passed this one connection, even though the loop builds a new helper
        // object for each insert.
        SQLiteDatabase db = helper().getWritableDatabase();
        for (String name : names) {
            helper().insertReplayName(db, name);
        }
        db.close();
    }

    /**
     * The assertions below read this row order as the list's order, so a reordering on screen has
     * to be written back to the table to show up here.
     */
    private static List<String> table() {
        SQLiteDatabase db = helper().getReadableDatabase();
        List<String> rows = new ArrayList<>();
        try (Cursor c = db.rawQuery("select name from replayTable", null)) {
            while (c.moveToNext()) {
                rows.add(c.getString(0));
            }
        }
        db.close();
        return rows;
    }

    private static RecyclerView list(Activity a) {
        return a.findViewById(R.id.replay_my_recycler_view);
    }

    /**
     * Takes the next queued start intent off Robolectric's list, so each call sees a newer launch.
     * If nothing was started, getComponent is reached on null and throws.
     */
    private Class<?> nextStarted() throws ClassNotFoundException {
        return Class.forName(shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Types the text first and then clicks, so the popup reads the new text when it handles the
     * click.
     */
    private static void confirm(Activity popup, int edit, int button, String text) {
        ((EditText) popup.findViewById(edit)).setText(text);
        popup.findViewById(button).performClick();
    }

    /** Job 15: the list shows replayTable's rows and the add button opens the add popup. */
    @Test
    public void listShowsTableRowsAndAddOpensPopup() throws Exception {
        // The rows exist before setup(), so the list's first load must show both rows.
        seed("a", "b");
        Activity a = Robolectric.buildActivity(replaylayout.class).setup().get();
        assertEquals(2, list(a).getAdapter().getItemCount());
        assertNotNull(Screens.findText(list(a), "b"));
        a.findViewById(R.id.replayaddbutton).performClick();
        assertEquals(AddPopUp_replay.class, nextStarted());
    }

    /** Job 15: with five entries the add button shows the limit dialog instead of the popup. */
    @Test
    public void addStopsAtFiveWithDialog() {
        // Five rows is the limit, so the click must show the dialog and start no activity.
        seed("1", "2", "3", "4", "5");
        Activity a = Robolectric.buildActivity(replaylayout.class).setup().get();
        a.findViewById(R.id.replayaddbutton).performClick();
        assertNull(shadowOf(app).getNextStartedActivity());
        assertNotNull(Screens.findText(Screens.latestDialog().getWindow().getDecorView(),
                a.getString(R.string.setting_etc_replay_count_5stop)));
    }

    /** Job 15: the add popup hands text over (' as `, empty: nothing); the list adds at the end or start per todoUpDown. */
    @Test
    public void addPopupHandsTextToListAtEndOrStart() {
        Activity empty = Robolectric.buildActivity(AddPopUp_replay.class).setup().get();
        // Empty text: the popup still finishes, but it writes no key at all, so the file stays
        // empty.
        confirm(empty, R.id.replayaddedit, R.id.replayaddpop, "");
        assertTrue(empty.isFinishing());
        assertTrue(my.getAll().isEmpty());

        // The apostrophe comes back as a backtick in replayadd_ment, and replayadd_ok 1 marks an
        // add as pending.
        confirm(Robolectric.buildActivity(AddPopUp_replay.class).setup().get(),
                R.id.replayaddedit, R.id.replayaddpop, "it's");
        assertEquals(1, my.getInt("replayadd_ok", 0));
        assertEquals("it`s", my.getString("replayadd_ment", null));

        seed("a");
        ActivityController<replaylayout> c = Robolectric.buildActivity(replaylayout.class).setup();
        assertEquals(Arrays.asList("a", "it`s"), table());
        assertEquals(0, my.getInt("replayadd_ok", -1));

        my.edit().putInt("todoUpDown", 1).putInt("replayadd_ok", 1).putString("replayadd_ment", "z").commit();
        c.pause().resume();
        assertEquals(Arrays.asList("z", "a", "it`s"), table());
        assertEquals(3, list(c.get()).getAdapter().getItemCount());
    }

    /** Job 15: a tap opens the edit popup with the row's text; its confirm replaces that row in list and table. */
    @Test
    public void tapEditsTheTappedRow() throws Exception {
        seed("a", "b", "c");
        ActivityController<replaylayout> c = Robolectric.buildActivity(replaylayout.class).setup();
        // Row 1 holds "b". The tap must store that text for the popup and launch the edit popup.
        Screens.tapRow(list(c.get()), 1);
        assertEquals("b", my.getString("replayfix_ment", null));
        assertEquals(AddPopUp1_replay.class, nextStarted());

        Activity popup = Robolectric.buildActivity(AddPopUp1_replay.class).setup().get();
        // The edit popup opens prefilled from replayfix_ment.
        assertEquals("b", ((EditText) popup.findViewById(R.id.replayaddedit1)).getText().toString());
        confirm(popup, R.id.replayaddedit1, R.id.replayaddpop1, "x'y");
        assertEquals(1, my.getInt("replayfix_ok", 0));
        assertEquals("x`y", my.getString("replayfix_ment_finish", null));
        assertTrue(popup.isFinishing());

        // On resume only the tapped row, position 1, is replaced. The flag is then cleared so that
        // the edit is not applied twice.
        c.pause().resume();
        assertEquals(Arrays.asList("a", "x`y", "c"), table());
        assertEquals(0, my.getInt("replayfix_ok", -1));
    }

    /** Job 15: the list screen is recreated while the edit popup is open; the edit still replaces the tapped row. */
    @Test
    public void editAfterRecreateReplacesTheTappedRow() {
        seed("a", "b", "c");
        ActivityController<replaylayout> c = Robolectric.buildActivity(replaylayout.class).setup();
        Screens.tapRow(list(c.get()), 2);
        // recreate() replaces the activity instance after the tap. The tapped position, 2, has to
        // outlive the old instance for row "c" to become "x".
        c.recreate();
        // Stands for the popup's confirm by writing the flag and the finished text directly.
        my.edit().putInt("replayfix_ok", 1).putString("replayfix_ment_finish", "x").commit();
        c.pause().resume();
        assertEquals(Arrays.asList("a", "b", "x"), table());
    }

    /** Job 15: the edit popup saves nothing for empty text, copies to the clipboard and shares through a chooser. */
    @Test
    public void editPopupEmptyCopyAndShare() {
        // Sets the text the popup will open with; copy and share both use it.
        my.edit().putString("replayfix_ment", "hi").commit();
        Activity popup = Robolectric.buildActivity(AddPopUp1_replay.class).setup().get();
        popup.findViewById(R.id.add_copy_layout_2).performClick();
        ClipboardManager clip = (ClipboardManager) app.getSystemService(ClipboardManager.class);
        assertEquals("hi", clip.getPrimaryClip().getItemAt(0).getText().toString());

        popup.findViewById(R.id.add_share_layout_2).performClick();
        Intent chooser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the real ACTION_SEND intent in EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("hi", send.getStringExtra(Intent.EXTRA_TEXT));

        confirm(popup, R.id.replayaddedit1, R.id.replayaddpop1, "");
        assertTrue(popup.isFinishing());
        // Empty text finishes the popup without creating the flag, so the list will replace
        // nothing.
        assertFalse(my.contains("replayfix_ok"));
    }

    /** Job 15: a swipe removes the row at once and the table follows 500 ms later. */
    @Test
    public void swipeRemovesAndTableFollowsLater() {
        seed("a", "b", "c");
        RecyclerView rv = list(Robolectric.buildActivity(replaylayout.class).setup().get());
        // Calls the callback directly instead of going through an ItemTouchHelper gesture. The
        // view holder must already be laid out for position 1 to be found.
        new AdapterTouchCallback((ReplayAdapter) rv.getAdapter())
                .onSwiped(rv.findViewHolderForAdapterPosition(1), ItemTouchHelper.LEFT);
        assertEquals(2, rv.getAdapter().getItemCount());
        // The adapter has dropped "b" at once, but the table still holds all three rows.
        assertEquals(3, table().size());
        // Runs the main-looper tasks due within 600 ms, which covers the 500 ms delayed delete.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertEquals(Arrays.asList("a", "c"), table());
    }

    /** Job 15: a drag swaps the rows and the table follows at once. */
    @Test
    public void dragSwapsAndTableFollowsAtOnce() {
        seed("a", "b", "c");
        RecyclerView rv = list(Robolectric.buildActivity(replaylayout.class).setup().get());
        // Moving position 0 onto 2 gives c, b, a. The two ends are swapped, not moved, since a
        // move would give b, c, a. The table changes before the looper runs, with no delay.
        assertTrue(new AdapterTouchCallback((ReplayAdapter) rv.getAdapter()).onMove(rv,
                rv.findViewHolderForAdapterPosition(0), rv.findViewHolderForAdapterPosition(2)));
        assertEquals(Arrays.asList("c", "b", "a"), table());
    }
}
