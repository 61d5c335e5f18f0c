/*
 * Builds the background chooser, the first-start chooser, today's rest screen and the help screen
 * with Robolectric. Each test taps views and checks the "my" preferences, the toast text and the
 * dialogs. It reads which drawable or colour resource each button background was created from, and
 * finds analytics events in ShadowLog lines tagged FirebaseAnalytics. Dialog buttons and text are
 * reached through the Screens helpers. Robolectric gives each test a fresh application, so every
 * test starts with empty preferences.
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
import android.content.SharedPreferences;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;

/** Jobs 13, 14, 16 and 18: the background choosers, today's rest and the help screen. */
@RunWith(RobolectricTestRunner.class)
public class OtherScreensTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final SharedPreferences my = app.getSharedPreferences("my", 0);

    /**
     * Resolves ids from names built in loops; this covers the numbered rows and images that would
     * otherwise need one constant each.
     */
    private int id(String name) {
        return app.getResources().getIdentifier(name, "id", app.getPackageName());
    }

    /**
     * Returns the resource id that button n's background was created from: a check drawable when
     * selected, or the background_select_button colour when not.
     */
    private static int bg(Activity a, int n) {
        View button = a.findViewById(a.getResources().getIdentifier(
                "backgroundSelectImage" + n, "id", a.getPackageName()));
        return shadowOf(button.getBackground()).getCreatedFromResId();
    }

    /**
     * Matches by prefix, so a partial name such as "re_end_today_time_gap_-" accepts any value
     * that follows it.
     */
    private static boolean logged(String event) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("FirebaseAnalytics")) {
            if (item.msg.startsWith("event " + event)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The toast text is a CharSequence, so contentEquals compares its characters and not its type.
     */
    private static boolean mentToast(String text) {
        TextView view = ShadowToast.getLatestToast().getView().findViewById(R.id.withfriend);
        return text.contentEquals(view.getText());
    }

    /** Job 13: a tap on a background row stores its index and moves the check mark there. */
    @Test
    public void backgroundTapStoresChoiceAndMovesCheck() {
        Activity a = Robolectric.buildActivity(backgroundactivity.class).setup().get();
        a.findViewById(R.id.backgroundSelectLayout3).performClick();
        assertEquals(3, my.getInt("backgroundControl", -1));
        assertEquals(R.drawable.backcheck_white, bg(a, 3));
        // Button 0 must show the colour for an unselected button once row 3 is chosen.
        assertEquals(R.color.background_select_button, bg(a, 0));
    }

    /** Job 13: every row, button and part of row 13 selects its own index; 9, 10, 12 check black. */
    @Test
    public void everyBackgroundControlMarksOnlyItsOwnButton() {
        Activity a = Robolectric.buildActivity(backgroundactivity.class).setup().get();
        // n 0 to 13 taps rows 0 to 13. n 14 to 18 taps the five parts of row 13, which all select
        // index 13. Example: n 15 taps backgroundSelectLayout13_2 and expects 13.
        for (int n = 0; n <= 18; n++) {
            int index = Math.min(n, 13);
            String tapped = n <= 13 ? "backgroundSelectLayout" + n : "backgroundSelectLayout13_" + (n - 13);
            // Both the row and its image button must select the same index.
            for (String name : new String[] {tapped, "backgroundSelectImage" + index}) {
                // Reset to -1 before each click, so a click that writes nothing fails the check.
                my.edit().putInt("backgroundControl", -1).commit();
                a.findViewById(id(name)).performClick();
                assertEquals(name, index, my.getInt("backgroundControl", -1));
                for (int k = 0; k <= 13; k++) {
                    // Buttons 9, 10 and 12 take the black check and all others the white one.
                    int check = k == 9 || k == 10 || k == 12 ? R.drawable.backcheck_black : R.drawable.backcheck_white;
                    assertEquals(name + " button " + k, k == index ? check : R.color.background_select_button, bg(a, k));
                }
            }
        }
    }

    /** Job 13: exit shows the saved toast, finishes and leaves the choice unwritten. */
    @Test
    public void backgroundExitShowsToastAndFinishes() {
        Activity a = Robolectric.buildActivity(backgroundactivity.class).setup().get();
        a.findViewById(R.id.backgroundFinishButton).performClick();
        assertTrue(mentToast(a.getString(R.string.setting_noti_replay_after_adjust)));
        assertTrue(a.isFinishing());
        // Exit writes nothing, so the key stays absent.
        assertFalse(my.contains("backgroundControl"));
    }

    /** Job 13: run_newbie 1 hides the random row 13; another value keeps it. */
    @Test
    public void runNewbieOneHidesRandomRow() {
        // Any value other than 1 keeps row 13; 2 checks that.
        my.edit().putInt("run_newbie", 2).commit();
        Activity kept = Robolectric.buildActivity(backgroundactivity.class).setup().get();
        assertNotNull(kept.findViewById(R.id.back_all_lay).findViewById(R.id.backgroundSelectLayout13));
        my.edit().putInt("run_newbie", 1).commit();
        Activity a = Robolectric.buildActivity(backgroundactivity.class).setup().get();
        ViewGroup all = a.findViewById(R.id.back_all_lay);
        assertNull(all.findViewById(R.id.backgroundSelectLayout13));
        assertNotNull(all.findViewById(R.id.backgroundSelectLayout12));
    }

    /** Job 14: confirming a first-start choice stores it and back_start_ok 1, then closes. */
    @Test
    public void startChooserConfirmStoresChoiceAndCloses() {
        Activity a = Robolectric.buildActivity(backgroundactivity_start.class).setup().get();
        a.findViewById(R.id.backgroundSelectLayout5_start).performClick();
        Screens.pressDialogButton(a.getString(R.string.start_background_ok));
        assertEquals(5, my.getInt("backgroundControl", -1));
        assertEquals(1, my.getInt("back_start_ok", 0));
        assertTrue(a.isFinishing());
    }

    /** Job 14: each of the thirteen options shows its own text and stores its own index. */
    @Test
    public void startChooserEachOptionStoresItsIndex() {
        Activity a = Robolectric.buildActivity(backgroundactivity_start.class).setup().get();
        // The thirteen options run 0 to 12. Each tap opens a dialog with
        // start_background_content_n, and its OK stores n.
        for (int n = 0; n <= 12; n++) {
            a.findViewById(id("backgroundSelectLayout" + n + "_start")).performClick();
            String content = a.getString(app.getResources().getIdentifier(
                    "start_background_content_" + n, "string", app.getPackageName()));
            assertNotNull("content " + n, Screens.findText(Screens.latestDialog().getWindow().getDecorView(), content));
            Screens.pressDialogButton(a.getString(R.string.start_background_ok));
            assertEquals(n, my.getInt("backgroundControl", -1));
        }
    }

    /** Job 14: cancel keeps the chooser open and stores nothing; the dialog can't be cancelled; back does nothing. */
    @Test
    public void startChooserCancelAndBackKeepItOpen() {
        Activity a = Robolectric.buildActivity(backgroundactivity_start.class).setup().get();
        a.findViewById(R.id.backgroundSelectLayout2_start).performClick();
        ShadowDialog dialog = shadowOf(Screens.latestDialog());
        assertFalse(dialog.isCancelable());
        assertFalse(dialog.isCancelableOnTouchOutside());
        Screens.pressDialogButton(a.getString(R.string.start_background_no));
        assertFalse(Screens.latestDialog().isShowing());
        assertFalse(a.isFinishing());
        // Cancel leaves the preferences completely empty, not even back_start_ok.
        assertTrue(my.getAll().isEmpty());
        // The back key goes straight to onKeyDown, and the chooser must ignore it.
        a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse(a.isFinishing());
    }

    /** Job 16 (ko): "yes" rests today: rest_day, playonoff 1, ScreenService started, toast, event. */
    @Test
    @Config(qualifiers = "ko")
    public void restYesRestsToday() {
        Activity a = Robolectric.buildActivity(Todo_today_rest.class).setup().get();
        a.findViewById(R.id.rest_button).performClick();
        Screens.pressDialogButton("예");
        // rest_day is stored as today's yyyyMMdd date read as an int.
        String today = new SimpleDateFormat("yyyyMMdd").format(new Date());
        assertEquals(Integer.parseInt(today), my.getInt("rest_day", 0));
        assertEquals(1, my.getInt("playonoff", 0));
        assertEquals(ScreenService.class.getName(),
                shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertTrue(mentToast("적용됨"));
        // Resting removes rest_text_2 from the screen.
        assertNull(a.findViewById(R.id.rest_text_2));
        // With event_onoff_int unset the event ends in 0; the next test sets it to 2 and expects
        // 2.
        assertTrue(logged("newbie_play_end_times_0"));
    }

    /** Job 16 (ko): a newbie's same-day rest logs the hour gap and clears the welcome keys. */
    @Test
    @Config(qualifiers = "ko")
    public void restByNewbieLogsGapAndClearsWelcomeKeys() {
        // Seeds yes_today and save_day_newbie for today so the rest counts as a same-day rest by a
        // newbie.
        int today = Integer.parseInt(new SimpleDateFormat("yyyyMMdd").format(new Date()));
        my.edit().putInt("yes_today", 100).putInt("save_day_newbie", today)
                .putInt("welcome_time_newbie", 99).putInt("event_onoff_int", 2).commit();
        Activity a = Robolectric.buildActivity(Todo_today_rest.class).setup().get();
        a.findViewById(R.id.rest_button).performClick();
        Screens.pressDialogButton("예");
        assertTrue(logged("newbie_play_end_times_2"));
        // The logged gap is negative, and the prefix match accepts any negative hour value.
        assertTrue(logged("re_end_today_time_gap_-"));
        assertEquals(0, my.getInt("yes_today", -1));
        assertEquals(0, my.getInt("welcome_time_newbie", -1));
        assertEquals(0, my.getInt("save_day_newbie", -1));
    }

    /** Job 16 (ko): the other trigger and "no" change nothing but log the refusal. */
    @Test
    @Config(qualifiers = "ko")
    public void restNoChangesNothing() {
        Activity a = Robolectric.buildActivity(Todo_today_rest.class).setup().get();
        // rest_text_3 opens the same dialog as rest_button.
        a.findViewById(R.id.rest_text_3).performClick();
        Screens.pressDialogButton("아니오");
        assertFalse(my.contains("playonoff"));
        assertFalse(my.contains("rest_day"));
        assertNull(shadowOf(app).getNextStartedService());
        assertNotNull(a.findViewById(R.id.rest_text_2));
        assertTrue(logged("newbie_real_rest_no"));
    }

    /** Job 16 (ko): while resting a tap revives at once: playonoff 0, rest_text_2 back, service started. */
    @Test
    @Config(qualifiers = "ko")
    public void restTapWhileRestingRevives() {
        // playonoff 1 means resting, so the screen opens with rest_text_2 removed.
        my.edit().putInt("playonoff", 1).commit();
        Activity a = Robolectric.buildActivity(Todo_today_rest.class).setup().get();
        assertNull(a.findViewById(R.id.rest_text_2));
        a.findViewById(R.id.rest_button).performClick();
        // While resting, a tap revives at once with no confirmation dialog.
        assertNull(Screens.latestDialog());
        assertEquals(0, my.getInt("playonoff", -1));
        // rest_text_2 is searched under rest_layout to show it is added back into that layout.
        ViewGroup rest = a.findViewById(R.id.rest_layout);
        assertNotNull(rest.findViewById(R.id.rest_text_2));
        assertEquals(ScreenService.class.getName(),
                shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertTrue(logged("newbie_real_rest_revive"));
    }

    /** Job 18: the help screen shows the help text and back closes it. */
    @Test
    public void helpShowsContentAndBackCloses() {
        Activity a = Robolectric.buildActivity(helpactivity.class).setup().get();
        assertNotNull(Screens.findText(a.getWindow().getDecorView(), a.getString(R.string.help_content)));
        // Back closes this screen, unlike the first-start chooser.
        a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(a.isFinishing());
    }
}
