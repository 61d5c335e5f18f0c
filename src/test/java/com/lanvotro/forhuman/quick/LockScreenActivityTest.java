/*
 * Runs the memo screen and its edit popup in Robolectric against the real "my" and "so"
 * preferences and the "container" database. Robolectric gives each test a fresh application, so
 * every test starts from empty preferences and an empty table. Helpers seed memos, start the
 * screen, read the table back in row order, and read what the list actually shows after the looper
 * has idled. Swipes and drags are made by calling QuickTouchCallback directly instead of sending
 * gestures. Taps and dialog buttons go through Screens.
 */
package com.lanvotro.forhuman.quick;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import replay.QuickTouchCallback;
import replay.ReplayDatabaseHelper;

/** Jobs 1 to 7: the memo screen (LockScreenActivity, MemoAdapter, QuickTouchCallback, AddPopUp1). */
@RunWith(RobolectricTestRunner.class)
public class LockScreenActivityTest {

    /**
     * Same order as LockScreenActivity's table, so a background index maps to the same colour.
     */
    private static final int[] BACKGROUNDS = {R.color.background_purl, R.color.background_red,
            R.color.background_bergen, R.color.background_orange, R.color.background_green,
            R.color.background_blue, R.color.background_puple, R.color.background_black,
            R.color.background_new_black, R.color.background_new_white, R.color.background_new_ivory,
            R.color.background_new_pink, R.color.background_new_yellow};

    private Application app;
    private ShadowApplication shadowApp;
    private SharedPreferences my;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        shadowApp = shadowOf(app);
        // Mode 0 is MODE_PRIVATE, the same file the activity opens.
        my = app.getSharedPreferences("my", 0);
    }

    private void memos(String... names) {
        // Version 3 matches the activity's dbVersion.
        ReplayDatabaseHelper helper = new ReplayDatabaseHelper(app, "container", null, 3);
        SQLiteDatabase db = helper.getWritableDatabase();
        for (String name : names) {
            helper.insertContainerName(db, name);
        }
        // Closed before the activity opens the same database.
        helper.close();
    }

    private List<String> table() {
        ReplayDatabaseHelper helper = new ReplayDatabaseHelper(app, "container", null, 3);
        List<String> names = new ArrayList<>();
        try (Cursor c = helper.getReadableDatabase().rawQuery("select name from container", null)) {
            while (c.moveToNext()) {
                names.add(c.getString(0));
            }
        }
        helper.close();
        return names;
    }

    private static Intent launcher() {
        return new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(RuntimeEnvironment.getApplication(), LockScreenActivity.class);
    }

    /** Starts the memo screen past the first-start extras, with the memos names saved. */
    private ActivityController<LockScreenActivity> open(String... names) {
        memos(names);
        // Both set to 1 so that onCreate starts neither backgroundactivity_start nor
        // ScreenService. Tests that expect those starts set the preferences themselves.
        my.edit().putInt("back_start_ok", 1).putInt("playonoff", 1).apply();
        // setup() runs the screen through create, start and resume, so onResume has already
        // applied the background.
        return Robolectric.buildActivity(LockScreenActivity.class, launcher()).setup();
    }

    private static RecyclerView list(Activity a) {
        return a.findViewById(R.id.my_recycler_view);
    }

    /** The texts the list shows, after the delayed work and a layout pass have run. */
    private static List<String> shown(Activity a) {
        idle();
        RecyclerView rv = list(a);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            // Only rows that have been laid out have a holder, so this helper suits lists short
            // enough to fit the screen.
            View row = rv.findViewHolderForAdapterPosition(i).itemView;
            texts.add(((TextView) row.findViewById(R.id.beginsee_cardview_textview)).getText().toString());
        }
        return texts;
    }

    /** The "so" history: the count, then slots 0 to 4. */
    private List<String> history() {
        SharedPreferences so = app.getSharedPreferences("so", 0);
        // The count comes first, as a string, so the whole history can be compared as one list.
        List<String> h = new ArrayList<>(Arrays.asList(String.valueOf(so.getInt("returnCountSetting", 0))));
        for (int i = 0; i < 5; i++) {
            h.add(so.getString("returnString" + i, null));
        }
        return h;
    }

    /** Four earlier deletions in the history. */
    private void seedHistory() {
        app.getSharedPreferences("so", 0).edit().putInt("returnCountSetting", 4).putString("returnString0", "p0")
                .putString("returnString1", "p1").putString("returnString2", "p2").putString("returnString3", "p3").apply();
    }

    private static void idle() {
        // Runs main-looper tasks due within 600 ms of simulated time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
    }

    private static void swipe(Activity a, int position) {
        RecyclerView rv = list(a);
        // A fresh callback on the screen's own adapter. Calling onSwiped directly skips the touch
        // gesture, with LEFT as the swipe direction.
        new QuickTouchCallback((MemoAdapter) rv.getAdapter())
                .onSwiped(rv.findViewHolderForAdapterPosition(position), ItemTouchHelper.LEFT);
    }

    private static int color(Activity a, int id) {
        // Works only while the background is a ColorDrawable, which is what setBackgroundResource
        // gives for a colour resource.
        return ((ColorDrawable) a.findViewById(id).getBackground()).getColor();
    }

    private static void tap(Activity a, int position) {
        // shown() idles and lays out the list first, so the row to tap exists.
        shown(a);
        Screens.tapRow(list(a), position);
    }

    private static void add(Activity a, String text) {
        ((EditText) a.findViewById(R.id.lockscreen_edit)).setText(text);
        a.findViewById(R.id.lockscreen_add).performClick();
    }

    /** Job 1: the first launcher start stores basetimelong, starts the service and the background choice, and shows the memos on a random background. */
    @Test
    public void launcherStartShowsMemosOnRandomBackground() {
        memos("a", "b");
        my.edit().putInt("backgroundControl", 13).apply();
        // -1 cannot come from the draw, so a value from 0 to 12 afterwards proves onCreate drew a
        // new index.
        LockScreenActivity.randomBackground = -1;
        Activity a = Robolectric.buildActivity(LockScreenActivity.class, launcher()).setup().get();

        assertTrue(my.getLong("basetimelong", 0) > 0);
        // getNextStartedService and getNextStartedActivity each take the oldest entry from the
        // recorded queue.
        assertEquals(ScreenService.class.getName(), shadowApp.getNextStartedService().getComponent().getClassName());
        assertEquals(backgroundactivity_start.class.getName(), shadowApp.getNextStartedActivity().getComponent().getClassName());
        assertEquals(Arrays.asList("a", "b"), shown(a));
        int index = LockScreenActivity.randomBackground;
        assertTrue(index >= 0 && index <= 12);
        assertEquals(app.getColor(BACKGROUNDS[index]), color(a, R.id.lockscreen_root));
    }

    /** Job 1 rules: started as ScreenReceiver does, a later start keeps basetimelong, starts nothing while resting or with the background chosen, and shows the fixed background. */
    @Test
    public void laterStartKeepsBaseTimeAndStartsNothing() {
        my.edit().putLong("basetimelong", 123L).putInt("backgroundControl", 10).apply();
        memos("a");
        my.edit().putInt("back_start_ok", 1).putInt("playonoff", 1).apply();
        // Has no launcher category, which matches how a receiver would start the screen.
        Intent screenOff = new Intent(app, LockScreenActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Activity a = Robolectric.buildActivity(LockScreenActivity.class, screenOff).setup().get();

        assertEquals(123L, my.getLong("basetimelong", 0));
        assertEquals(1, my.getInt("playonoff", 0));
        assertNull(shadowApp.getNextStartedService());
        assertNull(shadowApp.getNextStartedActivity());
        // A backgroundControl of 10 picks index 10, which is background_new_ivory.
        assertEquals(app.getColor(R.color.background_new_ivory), color(a, R.id.lockscreen_root));
        assertEquals(Arrays.asList("a"), shown(a));
    }

    /** Job 2: a memo typed and added goes to the end of the list and the table; todoSize follows. */
    @Test
    public void addPutsMemoAtTheEnd() {
        Activity a = open("a", "b").get();
        add(a, "c");

        assertEquals(Arrays.asList("a", "b", "c"), shown(a));
        assertEquals(Arrays.asList("a", "b", "c"), table());
        assertEquals(3, my.getInt("todoSize", 0));
        assertEquals("", ((EditText) a.findViewById(R.id.lockscreen_edit)).getText().toString());
    }

    /** Job 2 rules: todoUpDown 1 adds at the start; an empty field adds nothing. */
    @Test
    public void addAtStartAndEmptyAddsNothing() {
        my.edit().putInt("todoUpDown", 1).apply();
        Activity a = open("a", "b").get();
        add(a, "z");
        // An empty add is ignored, so the list stays at three memos.
        add(a, "");

        assertEquals(Arrays.asList("z", "a", "b"), shown(a));
        assertEquals(Arrays.asList("z", "a", "b"), table());
        assertEquals(3, my.getInt("todoSize", 0));
    }

    /** Job 3: a tap on a memo opens AddPopUp1 with its text; confirm stores it with ' as ` and the memo screen shows it. */
    @Test
    public void tapEditsMemo() {
        ActivityController<LockScreenActivity> screen = open("a", "b");
        Activity a = screen.get();
        tap(a, 1);

        assertEquals("b", my.getString("fix_ment", null));
        Intent next = shadowApp.getNextStartedActivity();
        assertEquals(AddPopUp1.class.getName(), next.getComponent().getClassName());
        AddPopUp1 popup = Robolectric.buildActivity(AddPopUp1.class, next).setup().get();
        EditText edit = popup.findViewById(R.id.addedit1);
        assertEquals("b", edit.getText().toString());
        // The apostrophe lets the test check that the popup stores it as a backtick, both on
        // screen and in the table.
        edit.setText("it's");
        popup.findViewById(R.id.addpop1).performClick();
        assertTrue(popup.isFinishing());

        // Pausing and resuming runs onResume, which applies the popup's result to the tapped row.
        screen.pause().resume();
        assertEquals(Arrays.asList("a", "it`s"), shown(a));
        assertEquals(Arrays.asList("a", "it`s"), table());
    }

    /** Job 3 rule: the memo screen is recreated while the edit popup is open; the edit still replaces the tapped memo. */
    @Test
    public void editAfterRecreateReplacesTheTappedMemo() {
        ActivityController<LockScreenActivity> screen = open("a", "b");
        tap(screen.get(), 1);
        // Destroys and rebuilds the screen with its saved state, so selectedPosition 1 must come
        // back from the bundle.
        screen.recreate();
        // Writes the popup's result directly instead of running the popup.
        my.edit().putInt("fix_ok", 1).putString("fix_ment_finish", "x").apply();
        screen.pause().resume();
        // "x" replaces "b" at index 1. Without the restored position, index 0 would be used and
        // "a" replaced instead.
        assertEquals(Arrays.asList("a", "x"), table());
    }

    /** Job 3 rules: copy puts the text unchanged on the clipboard without a toast; empty text saves nothing and closes. */
    @Test
    public void popupCopyAndEmptyConfirm() {
        my.edit().putString("fix_ment", "x'y").apply();
        // Built without an intent, because the popup takes its text from "fix_ment".
        AddPopUp1 popup = Robolectric.buildActivity(AddPopUp1.class).setup().get();
        popup.findViewById(R.id.add_copy_layout_1).performClick();

        ClipboardManager clipboard = app.getSystemService(ClipboardManager.class);
        assertEquals("x'y", clipboard.getText().toString());
        assertNull(ShadowToast.getLatestToast());

        ((EditText) popup.findViewById(R.id.addedit1)).setText("");
        popup.findViewById(R.id.addpop1).performClick();
        assertTrue(popup.isFinishing());
        // An empty confirm leaves "fix_ok" at 0 and writes no "fix_ment_finish".
        assertEquals(0, my.getInt("fix_ok", 0));
        assertNull(my.getString("fix_ment_finish", null));
    }

    /** Job 3 rules (ko): copy shows the copied toast; back closes the popup. */
    @Test
    @Config(qualifiers = "ko")
    public void popupCopyToastInKoreanAndBackCloses() {
        my.edit().putString("fix_ment", "memo").apply();
        AddPopUp1 popup = Robolectric.buildActivity(AddPopUp1.class).setup().get();
        popup.findViewById(R.id.add_copy_layout_1).performClick();

        assertEquals("memo", app.getSystemService(ClipboardManager.class).getText().toString());
        assertNotNull(Screens.findText(ShadowToast.getLatestToast().getView(), "복사됨"));
        // onKeyDown is called directly with a back key event.
        popup.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(popup.isFinishing());
    }

    /** Job 4: a swipe with del_int 0 removes the memo at once, records it in the "so" history, and the table and todoSize follow. */
    @Test
    public void swipeRemovesMemo() {
        Activity a = open("a", "b").get();
        shown(a);
        swipe(a, 0);

        assertEquals(1, list(a).getAdapter().getItemCount());
        // After one deletion the count is 1 and slot 0 holds "a". The four slots not yet written
        // are null.
        assertEquals(Arrays.asList("1", "a", null, null, null, null), history());
        assertEquals(1, my.getInt("todoSize", 0));
        assertEquals(Arrays.asList("b"), shown(a));
        assertEquals(Arrays.asList("b"), table());
    }

    /** Job 4 rules: the history holds the five newest deletions, newest first, through every count; a sixth drops the oldest. */
    @Test
    public void historyKeepsFiveNewest() {
        Activity a = open("m1", "m2", "m3", "m4", "m5", "m6", "m7").get();
        // Every swipe removes position 0, so m1 to m5 go in order. Idling before each swipe lets
        // the previous removal finish and the rows be laid out again.
        for (int i = 0; i < 5; i++) {
            idle();
            swipe(a, 0);
        }
        // Newest first: m5, the last deleted, sits in slot 0.
        assertEquals(Arrays.asList("5", "m5", "m4", "m3", "m2", "m1"), history());

        idle();
        swipe(a, 0);
        // The sixth deletion keeps the count at 5, shifts the others down and drops m1.
        assertEquals(Arrays.asList("5", "m6", "m5", "m4", "m3", "m2"), history());
        assertEquals(Arrays.asList("m7"), shown(a));
        assertEquals(Arrays.asList("m7"), table());
    }

    /** Job 4 rules: del_int 1 outside ko removes at once without asking and shifts a four-deep history. */
    @Test
    public void confirmModeOutsideKoreanRemovesAtOnce() {
        my.edit().putInt("del_int", 1).apply();
        // Starts from four entries, p0 to p3, so the next deletion fills the fifth slot by
        // shifting.
        seedHistory();
        Activity a = open("a", "b").get();
        shown(a);
        swipe(a, 1);

        // No dialog appears outside Korean, even with del_int 1.
        assertNull(Screens.latestDialog());
        assertEquals(1, list(a).getAdapter().getItemCount());
        // The count rises from 4 to 5, "b" takes slot 0, and p0 to p3 move down one slot.
        assertEquals(Arrays.asList("5", "b", "p0", "p1", "p2", "p3"), history());
        assertEquals(Arrays.asList("a"), shown(a));
        assertEquals(Arrays.asList("a"), table());
    }

    /** Job 4 rules (ko): del_int 1 asks first; Keep keeps the memo and history, Delete removes it and shifts the history. */
    @Test
    @Config(qualifiers = "ko")
    public void confirmModeInKoreanAsksFirst() {
        my.edit().putInt("del_int", 1).apply();
        seedHistory();
        Activity a = open("a", "b").get();
        shown(a);
        swipe(a, 0);
        // While the dialog waits for an answer, both memos stay in the list.
        assertEquals(2, list(a).getAdapter().getItemCount());
        Screens.pressDialogButton(app.getString(R.string.todo_del_no));
        assertEquals(Arrays.asList("a", "b"), shown(a));
        // Keep leaves the history at its seeded four entries.
        assertEquals(Arrays.asList("4", "p0", "p1", "p2", "p3", null), history());

        swipe(a, 0);
        Screens.pressDialogButton(app.getString(R.string.todo_del_yes));
        assertEquals(Arrays.asList("5", "a", "p0", "p1", "p2", "p3"), history());
        assertEquals(Arrays.asList("b"), shown(a));
        assertEquals(Arrays.asList("b"), table());
        assertEquals(1, my.getInt("todoSize", 0));
    }

    /** Job 5: a drag step swaps the memos in the list and the table. */
    @Test
    public void dragReordersMemos() {
        Activity a = open("a", "b", "c").get();
        shown(a);
        RecyclerView rv = list(a);
        // onMove from position 1 to 2 returns true and swaps "b" and "c" in both the list and the
        // table.
        assertTrue(new QuickTouchCallback((MemoAdapter) rv.getAdapter()).onMove(rv,
                rv.findViewHolderForAdapterPosition(1), rv.findViewHolderForAdapterPosition(2)));

        assertEquals(Arrays.asList("a", "c", "b"), table());
        assertEquals(Arrays.asList("a", "c", "b"), shown(a));
    }

    /** Job 6: the settings button opens Main1. */
    @Test
    public void settingsButtonOpensMain1() {
        // No memos are seeded, so the list is empty.
        Activity a = open().get();
        a.findViewById(R.id.lockscreen_setting).performClick();

        assertEquals(Main1.class.getName(), shadowApp.getNextStartedActivity().getComponent().getClassName());
    }

    /** Job 7: the resting notification's intent ends the rest and starts ScreenService. */
    @Test
    public void restNotificationEndsRest() {
        my.edit().putInt("playonoff", 1).putInt("back_start_ok", 1).apply();
        // This extra makes onCreate set playonoff to 0 before its service check, so ScreenService
        // starts.
        Intent tap = launcher().putExtra("particularFragment_rest", "notiIntent_rest");
        Robolectric.buildActivity(LockScreenActivity.class, tap).setup();

        assertEquals(0, my.getInt("playonoff", 1));
        assertEquals(ScreenService.class.getName(), shadowApp.getNextStartedService().getComponent().getClassName());
    }
}
