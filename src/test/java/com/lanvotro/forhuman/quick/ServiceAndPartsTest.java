/*
 * Checks the app's background and support pieces under Robolectric, each through its visible
 * effects. The ad-removal screen is checked against the billing stub, the screen service through
 * its foreground notification and the receivers it registers, and the screen, boot and package
 * receivers through the start, stop and activity queues Robolectric records. The test also covers
 * database creation and upgrade, a binder proxy-stub round trip and the theme-wrapping helper.
 * Most tests first write the "my" preferences or the container database that the code under test
 * reads, then call it and read back prefs, tables, intents or views. getNextStartedActivity and
 * getNextStartedService pop their queue, so each check sees only the launches made since the last
 * one.
 */
package com.lanvotro.forhuman.quick;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.appcompat.view.ContextThemeWrapper;

import com.android.billingclient.api.Purchase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import remote.BinderStub;
import remote.ProxyBase;
import replay.ReplayDatabaseHelper;
import theme.ThemeWrapperUtils;

@RunWith(RobolectricTestRunner.class)
public class ServiceAndPartsTest {
    /**
     * Milliseconds in one day, used to set the start time a given number of days back.
     */
    private static final long DAY = 86400000L;
    private final Application app = RuntimeEnvironment.getApplication();
    private final ShadowApplication shadowApp = shadowOf(app);

    private SharedPreferences prefs() {
        return app.getSharedPreferences("my", Context.MODE_PRIVATE);
    }

    /**
     * Opening at version 3 runs onCreate on a new file and onUpgrade on a file stored at version 1
     * or 2.
     */
    private SQLiteDatabase db(String name) {
        return new ReplayDatabaseHelper(app, name, null, 3).getWritableDatabase();
    }

    private static List<String> names(SQLiteDatabase db, String sql) {
        List<String> out = new ArrayList<>();
        try (Cursor c = db.rawQuery(sql, null)) {
            while (c.moveToNext()) out.add(c.getString(0));
        }
        return out;
    }

    private static List<String> tables(SQLiteDatabase db) {
        // android_metadata is the locale table Android adds on its own. Ordering by name makes the
        // list comparable with SIX, which is in alphabetical order.
        return names(db, "select name from sqlite_master where type='table' and name<>'android_metadata' order by name");
    }

    private static final List<String> SIX = Arrays.asList("adControlTable", "agreeControlTable",
            "container", "helpControlTable", "replayTable", "twoControlTable");

    private static int today() {
        // Today as a yyyyMMdd number in the default zone, the same form the app stores for
        // rest_day and the ad end date.
        return Integer.parseInt(new SimpleDateFormat("yyyyMMdd").format(new Date()));
    }

    private String dialogShows(int res) {
        // Null when the latest dialog has no view showing that string; throws if no dialog was
        // shown.
        TextView view = Screens.findText(Screens.latestDialog().getWindow().getDecorView(), app.getString(res));
        return view == null ? null : view.getText().toString();
    }

    /** Job 17: ad removal without an end date shows none and the refused billing flow shows the error dialog. */
    @Test
    public void adRemovalWithoutEndDateShowsBillingError() {
        // adControlTable is empty, so there is no end date to show. Every stub billing call
        // answers BILLING_UNAVAILABLE, so the click ends in the error dialog.
        BuyPointActivity activity = Robolectric.buildActivity(BuyPointActivity.class).setup().get();
        assertEquals("", ((TextView) activity.findViewById(R.id.adterm)).getText().toString());
        activity.findViewById(R.id.replayaddbutton1).performClick();
        assertNotNull(dialogShows(R.string.ad_del_error_ment));
    }

    /** Job 17: a stored end date is shown and the button says the removal is already applied. */
    @Test
    public void adRemovalWithEndDateShowsDateAndAdjusting() {
        // A separate helper object on the same file stores the end date before the screen reads
        // it.
        new ReplayDatabaseHelper(app, "container", null, 3).insertAdControl(db("container"), 20300105);
        BuyPointActivity activity = Robolectric.buildActivity(BuyPointActivity.class).setup().get();
        assertEquals(app.getString(R.string.setting_information_ad_delete_finish_text) + "20300105",
                ((TextView) activity.findViewById(R.id.adterm)).getText().toString());
        activity.findViewById(R.id.replayaddbutton1).performClick();
        assertNotNull(dialogShows(R.string.setting_information_ad_delete_adjusting));
    }

    /** Job 17: a consumed purchase replaces the end date with today + 31 days and shows a toast. */
    @Test
    public void purchaseStoresEndDate31DaysAhead() {
        new ReplayDatabaseHelper(app, "container", null, 3).insertAdControl(db("container"), 20200101);
        // The billing stub's consumeAsync answers OK at once with the purchase's token. That lets
        // handlePurchase finish on this thread, before the asserts.
        BuyPointActivity activity = Robolectric.buildActivity(BuyPointActivity.class).setup().get();
        activity.handlePurchase(new Purchase("token"));
        // Computes today + 31 days with Calendar, as the expected value, so month and year ends
        // roll over correctly. The single expected row shows the old date was replaced, not kept
        // beside the new one.
        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.DAY_OF_YEAR, 31);
        assertEquals(Arrays.asList(new SimpleDateFormat("yyyyMMdd").format(cal.getTime())),
                names(db("container"), "select name from adControlTable"));
        // The toast uses a custom layout, so its message is read from the withfriend TextView.
        TextView toast = ShadowToast.getLatestToast().getView().findViewById(R.id.withfriend);
        assertEquals(app.getString(R.string.setting_noti_replay_after_adjust), toast.getText().toString());
    }

    private static String text(Notification n) {
        // String.valueOf turns a missing text into "null", so a mismatch fails the assert instead
        // of throwing.
        return String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TEXT));
    }

    /** Job 19: while playing the notification shows the day's message; the receivers live as long as the service. */
    @Test
    public void screenServiceShowsDayMessageAndHoldsReceivers() {
        // The extra hour puts the start just past a whole-day mark, so the elapsed whole days stay
        // at 400 whatever the time of day.
        prefs().edit().putLong("basetimelong", System.currentTimeMillis() - 400 * DAY - 3600000).commit();
        ServiceController<ScreenService> controller = Robolectric.buildService(ScreenService.class).create().startCommand(0, 1);
        // 400 whole days gone is day 401, the second year's day 36.
        assertEquals("(2년차) " + app.getString(R.string.famement36),
                text(shadowOf(controller.get()).getLastForegroundNotification()));
        Intent screenOff = new Intent(Intent.ACTION_SCREEN_OFF);
        // Carries a package: data URI, as real package broadcasts do, so the intent can match a
        // filter that names that scheme.
        Intent replaced = new Intent(Intent.ACTION_PACKAGE_REPLACED, Uri.parse("package:x"));
        assertTrue(shadowApp.hasReceiverForIntent(screenOff));
        assertTrue(shadowApp.hasReceiverForIntent(replaced));
        // Both receivers go away with the service, which shows they are unregistered in its
        // teardown.
        controller.destroy();
        assertFalse(shadowApp.hasReceiverForIntent(screenOff));
        assertFalse(shadowApp.hasReceiverForIntent(replaced));
    }

    /** Job 19: day 1 within 24 hours, the third year folded and prefixed, famement_over past 1095 days. */
    @Test
    public void dayMessageFoldsYears() {
        // One service gets several start commands with rising start ids, and each command reads
        // basetimelong again.
        ServiceController<ScreenService> controller = Robolectric.buildService(ScreenService.class).create();
        long now = System.currentTimeMillis();
        // 0 days ago is day 1. 800 days ago is day 801, which is 801 - 730 = 71, day 71 of the
        // third year. 1200 days ago is day 1201, past 3 × 365 = 1095, so it shows famement_over.
        long[] ago = {0, 800 * DAY, 1200 * DAY};
        String[] expected = {app.getString(R.string.famement1),
                "(3년차) " + app.getString(R.string.famement71), app.getString(R.string.famement_over)};
        for (int i = 0; i < ago.length; i++) {
            prefs().edit().putLong("basetimelong", now - ago[i] - 3600000).commit();
            controller.startCommand(0, i + 1);
            assertEquals(expected[i], text(shadowOf(controller.get()).getLastForegroundNotification()));
        }
    }

    /** Job 19: resting shows the resting notification, whose tap opens the memo screen marked as from it. */
    @Test
    public void restingNotificationOpensMemoScreenWithRestExtra() {
        // playonoff 1 means resting.
        prefs().edit().putInt("playonoff", 1).commit();
        ScreenService service = Robolectric.buildService(ScreenService.class).create().startCommand(0, 1).get();
        Notification n = shadowOf(service).getLastForegroundNotification();
        assertEquals("오늘 하루 쉬는 중", String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TITLE)));
        Intent[] saved = shadowOf(n.contentIntent).getSavedIntents();
        // A PendingIntent keeps all of its intents, and the last one is the activity that opens on
        // top.
        Intent open = saved[saved.length - 1];
        assertEquals(LockScreenActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("notiIntent_rest", open.getStringExtra("particularFragment_rest"));
    }

    private void screenOff() {
        // Calls the receiver directly, so its work has finished when this returns.
        new ScreenReceiver().onReceive(app, new Intent(Intent.ACTION_SCREEN_OFF));
    }

    private void assertOpened(Intent started, Class<?> type) {
        assertNotNull(started);
        assertEquals(type.getName(), started.getComponent().getClassName());
    }

    /** Job 20: screen off while playing opens the memo screen. */
    @Test
    public void screenOffOpensMemoScreen() {
        // With no prefs set the app counts as playing, so screen off must open the memo screen and
        // set onoffhelp.
        screenOff();
        assertOpened(shadowApp.getNextStartedActivity(), LockScreenActivity.class);
        assertEquals(1, prefs().getInt("onoffhelp", 0));
    }

    /** Job 20: with todoRunControl 1 the memo screen opens only when there are memos. */
    @Test
    public void screenOffWithTodoRunControlNeedsMemos() {
        prefs().edit().putInt("todoRunControl", 1).commit();
        screenOff();
        assertNull(shadowApp.getNextStartedActivity());
        prefs().edit().putInt("todoSize", 2).commit();
        screenOff();
        assertOpened(shadowApp.getNextStartedActivity(), LockScreenActivity.class);
    }

    /** Job 20: resting on the rest day only restarts the service; a later day revives play and opens the memo screen. */
    @Test
    public void screenOffWhileRestingKeepsOrEndsTheRest() {
        // The rest was taken today. Screen off must only restart the service, and the rest stays
        // on.
        prefs().edit().putInt("playonoff", 1).putInt("rest_day", today()).commit();
        screenOff();
        assertOpened(shadowApp.getNextStartedService(), ScreenService.class);
        assertNull(shadowApp.getNextStartedActivity());
        assertEquals(1, prefs().getInt("playonoff", 0));

        // A rest day in the past ends the rest. playonoff goes back to 0 and the newbie and today
        // counters are reset, before both the service and the memo screen start.
        prefs().edit().putInt("rest_day", 20200101).commit();
        screenOff();
        assertEquals(0, prefs().getInt("playonoff", 1));
        assertEquals(100, prefs().getInt("yes_today", 0));
        assertEquals(today(), prefs().getInt("save_day_newbie", 0));
        assertTrue(prefs().contains("welcome_time_newbie"));
        assertTrue(prefs().getLong("com_day_newbie", 0) > 0);
        assertOpened(shadowApp.getNextStartedService(), ScreenService.class);
        assertOpened(shadowApp.getNextStartedActivity(), LockScreenActivity.class);
    }

    /** Job 21: boot starts the service when playing or a newbie run, stops it when resting otherwise. */
    @Test
    public void bootStartsOrStopsService() {
        checkStartsOrStops(new BootReceiver(), Intent.ACTION_BOOT_COMPLETED);
    }

    /** Job 21: a package update starts the service when playing or a newbie run, stops it when resting otherwise. */
    @Test
    public void packageReplacedStartsOrStopsService() {
        checkStartsOrStops(new PackageReceiver(), Intent.ACTION_MY_PACKAGE_REPLACED);
    }

    /**
     * Runs the same receiver in three states. With defaults (playing) it must start the service.
     * Resting with run_newbie 1 must start it as well. Resting with run_newbie 0 must start
     * nothing and stop the service.
     */
    private void checkStartsOrStops(android.content.BroadcastReceiver receiver, String action) {
        receiver.onReceive(app, new Intent(action));
        assertOpened(shadowApp.getNextStartedService(), ScreenService.class);
        prefs().edit().putInt("playonoff", 1).putInt("run_newbie", 1).commit();
        receiver.onReceive(app, new Intent(action));
        assertOpened(shadowApp.getNextStartedService(), ScreenService.class);
        prefs().edit().putInt("run_newbie", 0).commit();
        receiver.onReceive(app, new Intent(action));
        assertNull(shadowApp.getNextStartedService());
        assertOpened(shadowApp.getNextStoppedService(), ScreenService.class);
    }

    /** Job 22: the app runs as MyApplication; a refreshed messaging token is logged. */
    @Test
    public void applicationAndTokenLog() {
        assertTrue(app instanceof MyApplication);
        // The application class comes from the manifest. The service is created only so onNewToken
        // runs with a context.
        Robolectric.buildService(MyFirebaseMessagingService.class).create().get().onNewToken("tok1");
        boolean logged = false;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("MyFirebaseMsgService")) {
            // Any matching entry in the tag's log is enough.
            logged |= item.msg.equals("Refreshed token: tok1");
        }
        assertTrue(logged);
    }

    /** Job 23: a new database has the six tables; inserts keep quotes; clears keep the table. */
    @Test
    public void databaseCreatesTablesInsertsAndClears() {
        ReplayDatabaseHelper helper = new ReplayDatabaseHelper(app, "container", null, 3);
        SQLiteDatabase db = helper.getWritableDatabase();
        assertEquals(SIX, tables(db));
        // The quotes are stored as given. The apostrophe-to-backtick change happens only in the
        // popups.
        helper.insertContainerName(db, "it's");
        helper.insertReplayName(db, "a'b");
        assertEquals(Arrays.asList("it's"), names(db, "select name from container"));
        assertEquals(Arrays.asList("a'b"), names(db, "select name from replayTable"));
        helper.clearContainer(db);
        helper.clearReplayTable(db);
        // The clears empty both tables but leave all six tables in place.
        assertEquals(0, names(db, "select name from container").size() + names(db, "select name from replayTable").size());
        assertEquals(SIX, tables(db));
    }

    /** Job 23: databases of version 1 and 2 are upgraded to all six tables and keep their memos. */
    @Test
    public void databaseUpgradesFromVersionOneAndTwo() {
        for (final int version : new int[]{1, 2}) {
            // Builds a file in the older layout. Version 1 has container and twoControlTable,
            // version 2 adds replayTable, and each gets one memo row.
            SQLiteOpenHelper old = new SQLiteOpenHelper(app, "v" + version, null, version) {
                @Override
                public void onCreate(SQLiteDatabase db) {
                    db.execSQL("CREATE TABLE container(name text)");
                    db.execSQL("CREATE TABLE twoControlTable(name text)");
                    if (version == 2) db.execSQL("CREATE TABLE replayTable(name text)");
                    db.execSQL("insert into container(name) values('memo')");
                }

                @Override
                public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                }
            };
            old.getWritableDatabase();
            // Closing first lets the version-3 helper reopen the file and run its upgrade from
            // this version.
            old.close();
            SQLiteDatabase db = db("v" + version);
            assertEquals("from version " + version, SIX, tables(db));
            assertEquals(Arrays.asList("memo"), names(db, "select name from container"));
        }
    }

    /**
     * The interface token both sides use. A proxy built with another token must be refused.
     */
    static final String DESCRIPTOR = "t4.Doubler";

    static class DoublerStub extends BinderStub {
        DoublerStub() {
            super(DESCRIPTOR);
        }

        @Override
        protected boolean handleTransaction(int code, Parcel data, Parcel reply, int flags) {
            int value = data.readInt();
            if (value < 0) {
                // writeException puts the exception into the reply, and the caller's side rethrows
                // it as an IllegalStateException with the same message.
                reply.writeException(new IllegalStateException("x"));
            } else {
                reply.writeNoException();
                reply.writeInt(value * 2);
            }
            // Returning true marks the transaction as handled whatever the input was.
            return true;
        }
    }

    static class DoublerProxy extends ProxyBase {
        DoublerProxy(IBinder binder, String descriptor) {
            super(binder, descriptor);
        }

        int twice(int value) throws RemoteException {
            Parcel data = newRequestParcel();
            data.writeInt(value);
            // The int is read straight after transact, so transact must already have consumed the
            // reply's exception header. That is how a remote exception reaches the caller of
            // twice. For example, 21 goes out, is doubled by the stub, and comes back as 42.
            Parcel reply = transact(1, data);
            int result = reply.readInt();
            reply.recycle();
            return result;
        }
    }

    /** Job 24: a proxy call reaches the stub; a wrong interface token and a remote exception reach the caller. */
    @Test
    public void proxyCallReachesStub() throws RemoteException {
        DoublerStub stub = new DoublerStub();
        assertEquals(42, new DoublerProxy(stub, DESCRIPTOR).twice(21));
        try {
            new DoublerProxy(stub, "t4.Other").twice(1);
            fail("wrong descriptor accepted");
        } catch (SecurityException expected) {
        }
        try {
            new DoublerProxy(stub, DESCRIPTOR).twice(-1);
            fail("remote exception lost");
        } catch (IllegalStateException expected) {
            assertEquals("x", expected.getMessage());
        }
    }

    /**
     * Builds the view attributes wrapContext reads: themeStyle set to AppTheme, and optionally a
     * dark android:theme overlay on top.
     */
    private static AttributeSet attrs(boolean overlay) {
        org.robolectric.android.AttributeSetBuilder b = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.themeStyle, "@style/AppTheme");
        if (overlay) b.addAttribute(android.R.attr.theme, "@style/ThemeOverlay.AppCompat.Dark");
        return b.build();
    }

    private static boolean isLight(Context context) {
        // Reads isLightTheme from the context's theme; false if the theme does not set it.
        android.content.res.TypedArray a = context.obtainStyledAttributes(new int[]{R.attr.isLightTheme});
        boolean light = a.getBoolean(0, false);
        a.recycle();
        return light;
    }

    /** Job 26: the style attribute's theme wraps the context. */
    @Test
    public void wrapContextAppliesStyle() {
        Context wrapped = ThemeWrapperUtils.wrapContext(app, attrs(false), 0, 0);
        // The wrapper carries AppTheme itself, and AppTheme is a light theme.
        assertEquals(R.style.AppTheme, ((ContextThemeWrapper) wrapped).getThemeResId());
        assertTrue(isLight(wrapped));
    }

    /** Job 26: the theme overlay applies over the style; no style or the same style already applied gives the context back. */
    @Test
    public void wrapContextOverlayAndPassThrough() {
        assertFalse(isLight(ThemeWrapperUtils.wrapContext(app, attrs(true), 0, 0)));
        // With no style attribute the same context instance comes back, not a new wrapper.
        assertSame(app, ThemeWrapperUtils.wrapContext(app, Robolectric.buildAttributeSet().build(), 0, 0));
        Context styled = new ContextThemeWrapper(app, R.style.AppTheme);
        // The context already uses AppTheme, so wrapping it again gives the same instance back.
        assertSame(styled, ThemeWrapperUtils.wrapContext(styled, attrs(false), 0, 0));
    }
}
