/*
 * Drives the settings activity Main1 under Robolectric: it toggles switches and taps rows, then
 * checks the ints written to the "my" shared preferences, the services and activities started or
 * stopped, the dialogs and the latest toast. Each test commits preferences first and then builds a
 * fresh activity with open(), so the screen reads those values while it is created. A later open()
 * in the same test sees every earlier write. The ko qualifier loads Korean resources, and under
 * them the activity keeps or removes different rows. The started and stopped intent queues in
 * shadowApp are consumed one entry per get call, so the order of assertions matters.
 */
package com.lanvotro.forhuman.quick;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Paint;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowToast;

import replay.ReplayDatabaseHelper;

/** The settings screen (Main1): jobs 8 to 12 of shared/JOBS.md. */
@RunWith(RobolectricTestRunner.class)
public class Main1Test {

    /**
     * The colour the tests expect on option buttons that are not the current choice; the chosen
     * button is plain Color.BLACK.
     */
    private static final int FAINT = Color.parseColor("#30000000");

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Records every intent the app starts or stops, so the tests can check service and activity
     * launches without running them.
     */
    private final ShadowApplication shadowApp = shadowOf(app);

    /**
     * Uses the same file name and private mode (0) that the activity uses. It is fetched on every
     * call, so each read sees the latest committed values.
     */
    private SharedPreferences my() {
        return app.getSharedPreferences("my", 0);
    }

    /**
     * setup() runs create, start and resume, so listeners are attached and switch states already
     * reflect the stored preferences when the test gets the activity.
     */
    private Main1 open() {
        return Robolectric.buildActivity(Main1.class).setup().get();
    }

    private Switch sw(Main1 a, int id) {
        return (Switch) a.findViewById(id);
    }

    /**
     * The latest toast must carry a custom view containing R.id.withfriend. Its text is read from
     * that view, not from a standard toast message.
     */
    private static String toastText() {
        Toast toast = ShadowToast.getLatestToast();
        return ((TextView) toast.getView().findViewById(R.id.withfriend)).getText().toString();
    }

    /**
     * Pops one intent from the chosen queue, so two calls in a row check two separate launches. It
     * fails if the queue is empty.
     */
    private String nextStarted(boolean service) {
        Intent i = service ? shadowApp.getNextStartedService() : shadowApp.getNextStartedActivity();
        return i.getComponent().getClassName();
    }

    /** Job 8: the play switch off stores 1, clears the run and lock keys, stops the service; on stores 0 and starts it. */
    @Test
    public void playSwitchStopsAndStartsTheService() {
        // Seeds both keys at 1 so the test can see that turning play off resets them to 0.
        my().edit().putInt("todoRunControl", 1).putInt("lockscreenfrontback", 1).commit();
        Main1 a = open();
        Switch play = sw(a, R.id.playonoffswitch);
        // No playonoff key is stored, and the play switch still opens checked. Stored 0 means
        // playing and 1 means stopped, the inverse of the switch state.
        assertTrue(play.isChecked());

        // This fires the listener on the same activity, which also unchecks the run and lock
        // switches on screen.
        play.setChecked(false);
        assertEquals(1, my().getInt("playonoff", -1));
        assertEquals(0, my().getInt("todoRunControl", -1));
        assertEquals(0, my().getInt("lockscreenfrontback", -1));
        assertFalse(sw(a, R.id.todorunswitch).isChecked());
        assertFalse(sw(a, R.id.lockscreenfrontbackswitch).isChecked());
        assertEquals(ScreenService.class.getName(), shadowApp.getNextStoppedService().getComponent().getClassName());
        assertEquals(a.getString(R.string.setting_noti_adjust_ok), toastText());

        // Checking the switch again writes 0 and starts ScreenService; nothing is reseeded in
        // between.
        play.setChecked(true);
        assertEquals(0, my().getInt("playonoff", -1));
        assertEquals(ScreenService.class.getName(), nextStarted(true));
    }

    /** Job 8 (ko): the play switch off clears the welcome keys at 100, 200 and 300 only; on starts the service again. */
    @Test
    @Config(qualifiers = "ko")
    public void playSwitchOffClearsWelcomeKeysInKorean() {
        // 100, 200 and 300 are the values that must be cleared, and 150 is a control value that
        // must survive. playonoff is reset to 0 on each pass so the switch opens checked and
        // setChecked(false) really changes state.
        for (int start : new int[] {100, 200, 300, 150}) {
            my().edit().putInt("playonoff", 0).putInt("welcome_return_int", start)
                    .putInt("welcome_time", 7).putInt("save_day", 20240101).putLong("com_day", 99L).commit();
            sw(open(), R.id.playonoffswitch).setChecked(false);
            // Example: start 150 gives cleared false, so welcome_return_int stays 150,
            // welcome_time stays 7 and com_day stays 99. playonoff still becomes 1 and the service
            // still stops.
            boolean cleared = start != 150;
            assertEquals(cleared ? 0 : start, my().getInt("welcome_return_int", -1));
            assertEquals(cleared ? 0 : 7, my().getInt("welcome_time", -1));
            assertEquals(cleared ? 0 : 20240101, my().getInt("save_day", -1));
            assertEquals(cleared ? 0L : 99L, my().getLong("com_day", -1));
            assertEquals(1, my().getInt("playonoff", -1));
            assertEquals(ScreenService.class.getName(), shadowApp.getNextStoppedService().getComponent().getClassName());
        }
        // After the loop playonoff is 1, so the new switch opens unchecked and setChecked(true)
        // fires its listener.
        sw(open(), R.id.playonoffswitch).setChecked(true);
        assertEquals(0, my().getInt("playonoff", -1));
        assertEquals(ScreenService.class.getName(), nextStarted(true));
    }

    /** Job 9: the run-with-todos switch stores todoRunControl and turns play on; the lock switch stores lockscreenfrontback. */
    @Test
    public void runAndLockSwitchesStoreTheirKeys() {
        // Play starts stopped (1), so the test can see the run switch turn it back on.
        my().edit().putInt("playonoff", 1).commit();
        Main1 a = open();
        sw(a, R.id.todorunswitch).setChecked(true);
        assertEquals(1, my().getInt("todoRunControl", -1));
        assertEquals(0, my().getInt("playonoff", -1));
        assertTrue(sw(a, R.id.playonoffswitch).isChecked());
        assertEquals(ScreenService.class.getName(), nextStarted(true));
        sw(a, R.id.todorunswitch).setChecked(false);
        assertEquals(0, my().getInt("todoRunControl", -1));

        // Stops play again and reopens the screen so the lock path also starts from the stopped
        // state.
        my().edit().putInt("playonoff", 1).commit();
        a = open();
        // Clears earlier toasts so toastText can only return the one shown by the lock switch.
        ShadowToast.reset();
        sw(a, R.id.lockscreenfrontbackswitch).setChecked(true);
        assertEquals(1, my().getInt("lockscreenfrontback", -1));
        assertEquals(0, my().getInt("playonoff", -1));
        assertEquals(ScreenService.class.getName(), nextStarted(true));
        assertEquals(a.getString(R.string.setting_noti_adjust_ok), toastText());
        // Turning lock off writes 0 but leaves play on.
        sw(a, R.id.lockscreenfrontbackswitch).setChecked(false);
        assertEquals(0, my().getInt("lockscreenfrontback", -1));
        assertEquals(0, my().getInt("playonoff", -1));
    }

    /** Job 9 (ko): the lock switch shows the help dialog; its OK shows the toast. Delete-confirm and fix switches store their keys. */
    @Test
    @Config(qualifiers = "ko")
    public void koreanLockHelpAndDeleteFixSwitches() {
        // Under ko the lock switch opens a help dialog, and the confirmation toast is shown only
        // after that dialog's OK.
        Main1 a = open();
        sw(a, R.id.lockscreenfrontbackswitch).setChecked(true);
        assertEquals(1, my().getInt("lockscreenfrontback", -1));
        // The content text is searched from the title's root view, which places it in the same
        // dialog window.
        TextView title = Screens.findText(Screens.latestDialog().getWindow().getDecorView(), a.getString(R.string.lockhelp_title));
        assertNotNull(title);
        assertNotNull(Screens.findText(title.getRootView(), a.getString(R.string.lockhelp_content)));
        // No toast may appear before OK is pressed.
        assertEquals(0, ShadowToast.shownToastCount());
        Screens.pressDialogButton(a.getString(R.string.lockhelp_ok));
        assertEquals(a.getString(R.string.setting_noti_adjust_ok), toastText());

        // The delete and fix rows exist here because the ko layout keeps them while run_newbie is
        // unset.
        sw(a, R.id.del_switch).setChecked(true);
        sw(a, R.id.fix_switch).setChecked(true);
        assertEquals(1, my().getInt("del_int", -1));
        assertEquals(1, my().getInt("fix_int", -1));
        sw(a, R.id.del_switch).setChecked(false);
        sw(a, R.id.fix_switch).setChecked(false);
        assertEquals(0, my().getInt("del_int", -1));
        assertEquals(0, my().getInt("fix_int", -1));
    }

    /** Job 9: noDieInt 1 removes the lock-screen rows and leaves the switch without a listener. */
    @Test
    public void noDieHidesTheLockRows() {
        // noDieInt 1 makes the activity remove both lock-screen rows while it is created.
        my().edit().putInt("noDieInt", 1).commit();
        Main1 a = open();
        assertNull(a.findViewById(R.id.lockfrontback_title_layout));
        assertNull(a.findViewById(R.id.lockfrontback_main_layout));
        // The switch field is still reachable through the activity even though its rows are gone.
        // Checking it must write nothing and start nothing.
        a.lockScreenSwitch.setChecked(true);
        // The default 0 lets the assertion pass whether the key is absent or 0; only a write of 1
        // fails it.
        assertEquals(0, my().getInt("lockscreenfrontback", 0));
        assertNull(shadowApp.getNextStartedService());
    }

    /** Job 10: a size tap stores its value, marks the choice and shows a toast; the memo screen shows 20sp. */
    @Test
    public void largeTextTapReachesTheMemoScreen() {
        Main1 a = open();
        TextView large = (TextView) a.findViewById(R.id.TextLargeButton);
        large.performClick();
        // Large maps to stored value 2; middle is 0 and small is 1, as the table in the next test
        // shows.
        assertEquals(2, my().getInt("textsize", -1));
        assertEquals(Color.BLACK, large.getCurrentTextColor());
        assertEquals(FAINT, ((TextView) a.findViewById(R.id.TextMiddleButton)).getCurrentTextColor());
        assertEquals(a.getString(R.string.setting_noti_replay_after_adjust), toastText());

        // Creates the "container" database at version 3 with one container named memo, so
        // LockScreenActivity has exactly one row to show.
        ReplayDatabaseHelper helper = new ReplayDatabaseHelper(app, "container", null, 3);
        helper.insertContainerName(helper.getWritableDatabase(), "memo");
        helper.close();
        // The memo screen is built after the tap, so it reads textsize 2.
        LockScreenActivity lock = Robolectric.buildActivity(LockScreenActivity.class).setup().get();
        RecyclerView list = (RecyclerView) lock.findViewById(R.id.my_recycler_view);
        // Robolectric does not lay out views on its own. An explicit measure and a 1000 by 1000
        // layout make the RecyclerView bind its first child.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        TextView memo = (TextView) list.getChildAt(0).findViewById(R.id.beginsee_cardview_textview);
        assertEquals("memo", memo.getText().toString());
        // 20sp in pixels is 20 times scaledDensity; with scaledDensity 1.0 that is 20.0 px,
        // checked to within 0.01.
        assertEquals(20 * app.getResources().getDisplayMetrics().scaledDensity, memo.getTextSize(), 0.01f);
    }

    /** Job 10: every size, alignment, direction and box tap stores its value and marks only its own choice. */
    @Test
    public void optionTapsStoreAndMarkTheirValues() {
        Main1 a = open();
        // id, key, stored value, group of the choice
        Object[][] taps = {
            {R.id.TextSmallButton, "textsize", 1, 0}, {R.id.TextLargeButton, "textsize", 2, 0},
            {R.id.TextMiddleButton, "textsize", 0, 0},
            {R.id.TextLeft, "textalign", 1, 1}, {R.id.TextRight, "textalign", 2, 1}, {R.id.TextCenter, "textalign", 0, 1},
            {R.id.TodoUpButton, "todoUpDown", 1, 2}, {R.id.TodoDownButton, "todoUpDown", 0, 2},
            {R.id.BoxSmall, "boxsize", 1, 3}, {R.id.BoxLarge, "boxsize", 2, 3}, {R.id.BoxMedium, "boxsize", 0, 3},
        };
        // The order within each group matches alignMarks and upDownMarks, so index k in a group
        // pairs with mark k.
        int[][] groups = {
            {R.id.TextSmallButton, R.id.TextMiddleButton, R.id.TextLargeButton},
            {R.id.TextLeft, R.id.TextCenter, R.id.TextRight},
            {R.id.TodoUpButton, R.id.TodoDownButton},
            {R.id.BoxSmall, R.id.BoxMedium, R.id.BoxLarge},
        };
        // Alignment and up/down choices show the selection through a background drawable. Size and
        // box choices show it through black text.
        int[] alignMarks = {R.drawable.ic_align_left, R.drawable.ic_align_center, R.drawable.ic_align_right};
        int[] upDownMarks = {R.drawable.ic_up, R.drawable.ic_down};
        // All taps run on one activity in this order, so each tap must also unmark the previous
        // choice in its group.
        for (Object[] tap : taps) {
            int id = (Integer) tap[0];
            int group = (Integer) tap[3];
            a.findViewById(id).performClick();
            assertEquals((String) tap[1], tap[2], my().getInt((String) tap[1], -1));
            // Only the up/down group (2) shows setting_noti_adjust_ok; every other group shows
            // setting_noti_replay_after_adjust.
            assertEquals(a.getString(group == 2 ? R.string.setting_noti_adjust_ok
                    : R.string.setting_noti_replay_after_adjust), toastText());
            for (int k = 0; k < groups[group].length; k++) {
                TextView v = (TextView) a.findViewById(groups[group][k]);
                // Example: tapping TextRight (group 1) must leave k 2 with a background made from
                // ic_align_right, and TextLeft and TextCenter with backgrounds not made from their
                // own marks.
                boolean marked = group == 1 || group == 2
                        ? shadowOf(v.getBackground()).getCreatedFromResId() == (group == 1 ? alignMarks : upDownMarks)[k]
                        : v.getCurrentTextColor() == Color.BLACK;
                assertEquals(tap[1] + " " + k, groups[group][k] == id, marked);
            }
        }
        // Exactly one toast per tap: eleven in all.
        assertEquals(taps.length, ShadowToast.shownToastCount());
    }

    /** Job 11 (ko): the day line shows the company name and days since basetimelong; a tap shows the about dialog. */
    @Test
    @Config(qualifiers = "ko")
    public void koreanDayCountAndAboutDialog() {
        // Sets the base time 36 hours back. The day line must then end with day_one, a space, 2
        // and day_two.
        my().edit().putLong("basetimelong", System.currentTimeMillis() - 36 * 3600_000L).commit();
        Main1 a = open();
        TextView day = (TextView) a.findViewById(R.id.startandend_text);
        String text = day.getText().toString();
        assertTrue(text, text.startsWith(a.getString(R.string.company_name)));
        assertTrue(text, text.endsWith(a.getString(R.string.day_one) + " 2" + a.getString(R.string.day_two)));
        // The underline flag marks the day line as tappable in Korean.
        assertTrue((day.getPaintFlags() & Paint.UNDERLINE_TEXT_FLAG) != 0);
        day.performClick();
        // The about dialog is recognised by a literal string inside it.
        assertNotNull(Screens.findText(Screens.latestDialog().getWindow().getDecorView(), "MINUS to ZERO"));
    }

    /** Job 11 and rows outside ko: the day line keeps the layout text and opens nothing; del, fix and rest rows are removed; openticket 1 removes the run row. */
    @Test
    public void otherLocaleRowsAndDayLine() {
        // Outside ko, openticket 1 removes the run row. run_newbie 1 must not remove the play or
        // repeat rows here, unlike under ko.
        my().edit().putInt("openticket", 1).putInt("run_newbie", 1).commit();
        Main1 a = open();
        TextView day = (TextView) a.findViewById(R.id.startandend_text);
        // Outside ko the text set by the layout stays, and a tap opens no dialog.
        assertEquals(a.getString(R.string.app_name), day.getText().toString());
        day.performClick();
        assertNull(Screens.latestDialog());
        assertNull(a.findViewById(R.id.del_layout));
        assertNull(a.findViewById(R.id.fix_layout));
        assertNull(a.findViewById(R.id.todo_today_rest_layout));
        assertNull(a.findViewById(R.id.todorun_layout));
        assertNotNull(a.findViewById(R.id.playonoff_layout));
        assertNotNull(a.findViewById(R.id.ReplayTodo));
    }

    /** Rows in ko: run_newbie 0 keeps del and fix and removes today's rest; run_newbie 1 shows only today's rest. */
    @Test
    @Config(qualifiers = "ko")
    public void koreanRowsFollowRunNewbie() {
        // With run_newbie unset, the ko screen keeps delete, fix and run and removes today's rest.
        Main1 a = open();
        assertNotNull(a.findViewById(R.id.del_layout));
        assertNotNull(a.findViewById(R.id.fix_layout));
        assertNotNull(a.findViewById(R.id.todorun_layout));
        assertNull(a.findViewById(R.id.todo_today_rest_layout));

        // The second open reads run_newbie 1 and swaps in today's rest, removing play, repeat,
        // delete and fix.
        my().edit().putInt("run_newbie", 1).commit();
        a = open();
        assertNotNull(a.findViewById(R.id.todo_today_rest_layout));
        assertNull(a.findViewById(R.id.playonoff_layout));
        assertNull(a.findViewById(R.id.ReplayTodo));
        assertNull(a.findViewById(R.id.del_layout));
        assertNull(a.findViewById(R.id.fix_layout));
    }

    /** Job 12: review, help, repeat list, ad removal and background rows open their screens. */
    @Test
    public void rowsOpenTheirScreens() {
        Main1 a = open();
        a.findViewById(R.id.ReviewLayout).performClick();
        // The review row opens a VIEW intent with a data URI rather than an in-app screen.
        Intent review = shadowApp.getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, review.getAction());
        assertNotNull(review.getData());
        // rows and screens are parallel arrays; each click's intent is consumed before the next
        // one.
        int[] rows = {R.id.HelpLayout, R.id.ReplayTodo, R.id.ADdeleteLayout, R.id.BackgroundSelect};
        Class<?>[] screens = {helpactivity.class, replaylayout.class, BuyPointActivity.class, backgroundactivity.class};
        for (int i = 0; i < rows.length; i++) {
            a.findViewById(rows[i]).performClick();
            assertEquals(screens[i].getName(), nextStarted(false));
        }
    }

    /** Job 12 (ko): help opens the browser; with run_newbie 1 today's rest opens Todo_today_rest. */
    @Test
    @Config(qualifiers = "ko")
    public void koreanHelpAndTodayRest() {
        // run_newbie 1 makes the today's rest row present, so it can be tapped below.
        my().edit().putInt("run_newbie", 1).commit();
        Main1 a = open();
        // Under ko, help opens a VIEW intent instead of helpactivity.
        a.findViewById(R.id.HelpLayout).performClick();
        Intent help = shadowApp.getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, help.getAction());
        assertNotNull(help.getData());
        a.findViewById(R.id.todo_today_rest_layout).performClick();
        assertEquals(new ComponentName(app, Todo_today_rest.class), shadowApp.getNextStartedActivity().getComponent());
    }
}
