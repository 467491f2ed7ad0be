/*
 * Drives MainActivity under Robolectric: connectivity is faked through the ConnectivityManager
 * shadow, the main looper is run by hand with idle(), and each action is checked against the
 * status label, image, dialogs, toasts and next started intent. The toggle tests follow the
 * background progress thread by snapshotting live threads before the click and sampling the dialog
 * while that thread runs. InternetConnectionDetector is checked on its own at the end.
 */
package com.meltatra.speedbooster3g;

import static android.net.ConnectivityManager.TYPE_MOBILE;
import static android.net.ConnectivityManager.TYPE_WIFI;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.Window;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Whole label texts the activity must show, compared with assertEquals, so any change to the
     * app's wording has to be copied here.
     */
    static final String DISABLE = "3G Speed Booster mode is disable. Click here to enable it!";
    static final String ENABLE = "3G Speed Booster mode is enable. Click here to disable!";
    static final String OFFLINE = "No internet connection. Please connect to internet then try again!";

    /**
     * Replaces the shadow's entry for one network type: state and isConnected follow connected,
     * subtype is 0 and isAvailable is always true; types never set keep their defaults, which the
     * tests that skip this call expect to count as online.
     */
    private static void network(int type, boolean connected) {
        Context app = RuntimeEnvironment.getApplication();
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setNetworkInfo(type,
                ShadowNetworkInfo.newInstance(connected ? NetworkInfo.DetailedState.CONNECTED
                        : NetworkInfo.DetailedState.DISCONNECTED, type, 0, true, connected));
    }

    /**
     * Runs all tasks queued on the main looper; work posted there, such as dialog updates from the
     * progress thread, waits until this is called, so the tests call it after each action.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static MainActivity start() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return activity;
    }

    /** The app's progress thread: the unnamed thread started since before. */
    private static Thread progressThread(Set<Thread> before) {
        // The first live thread missing from the snapshot and carrying the default Thread- name
        // wins, in the map's own order, so the helper assumes the click starts exactly one such
        // thread.
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (!before.contains(thread) && thread.getName().startsWith("Thread-")) {
                return thread;
            }
        }
        // Also reached when the progress thread has already ended before this scan, because
        // getAllStackTraces lists only live threads.
        throw new AssertionError("no progress thread");
    }

    /** Taps the toggle and runs the main looper until the progress thread ends; seen gets "progress message". */
    private static ProgressDialog tap(MainActivity activity, List<String> seen) throws InterruptedException {
        Set<Thread> before = Thread.getAllStackTraces().keySet();
        activity.tb_Activate.performClick();
        ProgressDialog dialog = (ProgressDialog) ShadowDialog.getLatestDialog();
        Thread thread = progressThread(before);
        // Each round waits up to 100 ms, runs what the thread posted, then records one sample such
        // as "60 Activating...", so fast steps can fall between samples.
        while (thread.isAlive()) {
            thread.join(100);
            idle();
            seen.add(dialog.getProgress() + " " + shadowOf(dialog).getMessage());
        }
        // A last pass runs what the thread posted just before it ended, such as the final message
        // and the dismissal.
        idle();
        return dialog;
    }

    private static int image(MainActivity activity) {
        return shadowOf(activity.img_Status.getDrawable()).getCreatedFromResId();
    }

    /** Presses Back, checks the Exit dialog's question and answers it with the given button. */
    private static void pressBack(MainActivity activity, String question, int button) {
        activity.onBackPressed();
        AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(question, shadowOf(exit).getMessage());
        exit.getButton(button).performClick();
        idle();
    }

    private static Uri nextUri(MainActivity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // getNextStartedActivity also removes the intent it returns, so each call sees only
        // activities started since the last one; null means none.
        return intent == null ? null : intent.getData();
    }

    @Test
    public void startShowsDisabledModeAndInstallsCrashHandler() {
        MainActivity activity = start();
        assertEquals(DISABLE, activity.lbl_Status.getText().toString());
        assertTrue(activity.tb_Activate.isEnabled());
        assertTrue(activity.tb_Activate.isChecked());
        assertTrue(Thread.getDefaultUncaughtExceptionHandler() instanceof ForceErrorCaughter);
    }

    @Test
    public void startOfflineWarnsAndResumeRechecksConnection() {
        network(TYPE_MOBILE, false);
        // No idle here: the offline label and disabled toggle are already set when setup()
        // returns.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        assertEquals(OFFLINE, activity.lbl_Status.getText().toString());
        assertFalse(activity.tb_Activate.isEnabled());

        network(TYPE_WIFI, true);
        // Resuming rechecks the connection, so the now-connected Wi-Fi restores the normal label
        // and toggle.
        controller.pause().resume();
        assertEquals(DISABLE, activity.lbl_Status.getText().toString());
        assertTrue(activity.tb_Activate.isEnabled());
    }

    @Test
    public void activateRunsProgressAndEnablesMode() throws InterruptedException {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        idle();
        List<String> seen = new ArrayList<String>();
        ProgressDialog dialog = tap(activity, seen);
        assertEquals("0 Preparing...", seen.get(0));
        // Checked with contains rather than a position, because the 100 ms sampling may skip or
        // repeat steps; the list is the failure message.
        assertTrue(seen.toString(), seen.contains("60 Activating..."));
        assertEquals("Active successful!", shadowOf(dialog).getMessage());
        assertFalse(dialog.isShowing());
        assertEquals(ENABLE, activity.lbl_Status.getText().toString());
        assertEquals(R.drawable.max_status, image(activity));

        // Leaving and coming back keeps the enabled label.
        controller.pause().resume();
        assertEquals(ENABLE, activity.lbl_Status.getText().toString());

        // Back with the mode on asks to disable it; No keeps the app.
        pressBack(activity, "Exit and disable 3G Speed Booster mode?", DialogInterface.BUTTON_NEGATIVE);
        assertFalse(activity.isFinishing());
    }

    @Test
    public void deactivateRunsProgressAndDisablesModeAndCancelStillSwitches() throws InterruptedException {
        MainActivity activity = start();
        Set<Thread> before = Thread.getAllStackTraces().keySet();
        activity.tb_Activate.performClick();
        // Cancelling the dialog at once does not stop the switch: the label and image below are
        // already enabled before the test waits for the progress thread.
        ShadowDialog.getLatestDialog().cancel();
        idle();
        assertEquals(ENABLE, activity.lbl_Status.getText().toString());
        assertEquals(R.drawable.max_status, image(activity));
        // Waiting for that thread and idling keeps its leftover updates from mixing into the
        // samples of the second tap.
        progressThread(before).join();
        idle();

        List<String> seen = new ArrayList<String>();
        ProgressDialog dialog = tap(activity, seen);
        // Every sample must end in Deactivating..., so no activation message may appear during
        // this run.
        for (String step : seen) {
            assertTrue(seen.toString(), step.endsWith(" Deactivating..."));
        }
        assertFalse(dialog.isShowing());
        assertEquals(DISABLE, activity.lbl_Status.getText().toString());
        assertEquals(R.drawable.min_status, image(activity));
    }

    @Test
    public void rateOpensMarketElseWebPageElseToasts() {
        MainActivity activity = start();
        activity.btn_Rate.performClick();
        // Robolectric by default treats every intent as resolvable, so the market link is started
        // as is.
        assertEquals(Uri.parse("market://details?id=com.meltatra.speedbooster3g"), nextUri(activity));

        // From here startActivity throws ActivityNotFoundException for an intent nothing resolves,
        // so neither link can open and only the toast remains.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        activity.btn_Rate.performClick();
        assertEquals("Could not open Android market, please install the market app.", ShadowToast.getTextOfLatestToast());
        assertNull(nextUri(activity));

        Uri web = Uri.parse("https://play.google.com/store/apps/details?id=com.meltatra.speedbooster3g");
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        // Registering a browser for exactly this view intent makes the web link resolvable, so the
        // third click falls back to it instead of toasting.
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, web), browser);
        activity.btn_Rate.performClick();
        assertEquals(web, nextUri(activity));
    }

    @Test
    public void rateOfflineOnlyToasts() {
        network(TYPE_MOBILE, false);
        MainActivity activity = start();
        activity.btn_Rate.performClick();
        assertEquals("No internet connection!", ShadowToast.getTextOfLatestToast());
        assertNull(nextUri(activity));
    }

    @Test
    public void moreOpensOtherAppInMarket() {
        MainActivity activity = start();
        activity.btn_More.performClick();
        assertEquals(Uri.parse("market://details?id=com.meltatra.blowtounlock"), nextUri(activity));
    }

    @Test
    public void backAsksAndYesFinishes() {
        MainActivity activity = start();
        pressBack(activity, "Are you sure?", DialogInterface.BUTTON_POSITIVE);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void menuIsCreatedForTheActionBar() {
        MainActivity activity = start();
        assertNotNull(activity.getActionBar());
        // What the window asks when it builds the action bar's menu panel.
        assertTrue(activity.onCreatePanelMenu(Window.FEATURE_OPTIONS_PANEL, new RoboMenu(activity)));
    }

    @Test
    public void uncaughtExceptionOnAnyThreadIsLoggedAndFinishes() throws InterruptedException {
        MainActivity activity = start();
        final RuntimeException crash = new RuntimeException("crash");
        // This thread sets no handler of its own, so the default one installed at start receives
        // the exception.
        Thread thread = new Thread(new Runnable() {
            public void run() {
                throw crash;
            }
        });
        thread.start();
        thread.join();
        assertEquals(crash, ShadowLog.getLogsForTag("ForceErrorCaughter").get(0).throwable);
        // The test goes on after the handler's killProcess call, so under Robolectric that call
        // does not end the test's JVM.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void connectTypePrefersWifiThenMobile() {
        InternetConnectionDetector detector = new InternetConnectionDetector(RuntimeEnvironment.getApplication());
        // Wi-Fi is reported while connected; once it is marked down the default mobile entry is
        // reported, and only with both down does checkConnect return false.
        network(TYPE_WIFI, true);
        assertEquals("2131099678(WIFI)", detector.checkConnectType());
        network(TYPE_WIFI, false);
        assertEquals("2131099678(Mobile)", detector.checkConnectType());
        assertTrue(detector.checkConnect());
        network(TYPE_MOBILE, false);
        assertEquals("2131099679", detector.checkConnectType());
        assertFalse(detector.checkConnect());
    }
}
