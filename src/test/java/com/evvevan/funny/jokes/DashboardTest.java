/*
 * Runs the home screen under Robolectric and checks its buttons and back-press dialogs by what
 * they leave behind: the next intent started, the latest alert dialog, stored preferences and log
 * lines under the tags StartApp and AppBrain. Each test gets a Dashboard built from the real
 * launch intent, and releaseAds clears AppManager afterwards. The helpers click, pressBack and tap
 * wrap each interaction; tap also idles the main looper so work posted by a dialog button has run
 * before asserting.
 */
package com.evvevan.funny.jokes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import androidx.appcompat.app.ActionBar;

import com.evvevan.funny.jokes.common.AppManager;
import com.evvevan.funny.jokes.common.AppUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class DashboardTest {

    private ActivityController<Dashboard> controller;
    private Dashboard dashboard;

    /** Starts the app as a tap on its icon does: the package manager's launch intent, through the lifecycle. */
    @Before
    public void launch() {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // Fails if the manifest's launcher entry stops pointing at Dashboard, since the intent
        // comes from the package manager rather than being built by hand.
        assertEquals(Dashboard.class.getName(), launch.getComponent().getClassName());
        // setup drives create, start and resume and makes the window visible, so the splash and
        // title checks see a fully started screen.
        controller = Robolectric.buildActivity(Dashboard.class, launch).setup();
        dashboard = controller.get();
    }

    @After
    public void releaseAds() {
        // AppManager is reached through static calls such as getInstance and rateUs, so it is
        // cleared after each test to keep one test's ad state from reaching the next.
        AppManager.destroy();
    }

    private Intent click(int id) {
        dashboard.findViewById(id).performClick();
        // Pops the oldest intent the activity started and not yet read; null when none was
        // started, which closingHomeReleasesTheAdManager relies on.
        return shadowOf(dashboard).getNextStartedActivity();
    }

    private AlertDialog pressBack() {
        dashboard.onBackPressed();
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private void tap(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void launchShowsTheSplashThenHome() {
        // The first two StartApp lines come from launch: the SDK init, then the splash with the
        // DEEP_BLUE theme.
        assertEquals("init 000000000", ShadowLog.getLogsForTag("StartApp").get(0).msg);
        assertEquals("splash DEEP_BLUE", ShadowLog.getLogsForTag("StartApp").get(1).msg);
        assertEquals("Home", dashboard.getSupportActionBar().getTitle());
        // Masking with DISPLAY_HOME_AS_UP gives 0, so the home screen shows no up arrow.
        assertEquals(0, dashboard.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP);
        controller.pause().stop().destroy();
    }

    @Test
    public void startWithExtrasSkipsTheSplash() {
        // Clears the lines the launch in launch already wrote, so an empty list proves this second
        // start logged neither init nor splash.
        ShadowLog.clear();
        Robolectric.buildActivity(Dashboard.class, new Intent().putExtra("from", "test")).setup();
        assertTrue(ShadowLog.getLogsForTag("StartApp").isEmpty());
    }

    @Test
    public void jokesAndFavouritesOpenTheListWithTheirType() {
        Intent jokes = click(R.id.imgBtnJoke);
        assertEquals(JokeListScreen.class.getName(), jokes.getComponent().getClassName());
        // JOKE_TYPE 1 lists all jokes and 2 only favourites; the default 0 makes a missing extra
        // fail.
        assertEquals(1, jokes.getIntExtra(AppUtils.JOKE_TYPE, 0));
        assertEquals(2, click(R.id.imgBtnFav).getIntExtra(AppUtils.JOKE_TYPE, 0));
    }

    @Test
    public void freeAppsShowsStartAppThenAppBrainThenNone() {
        click(R.id.imgBtnFree);
        assertEquals("ad shown", ShadowLog.getLogsForTag("StartApp").get(2).msg);
        assertTrue(ShadowLog.getLogsForTag("AppBrain").isEmpty());
        click(R.id.imgBtnFree);
        assertEquals(1, ShadowLog.getLogsForTag("AppBrain").size());
        click(R.id.imgBtnFree);
        assertEquals(3, ShadowLog.getLogsForTag("StartApp").size());
        assertEquals(1, ShadowLog.getLogsForTag("AppBrain").size());
    }

    @Test
    public void ourAppsOpensTheStore() {
        Intent store = click(R.id.imgBtnOur);
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market", store.getData().getScheme());
    }

    @Test
    public void rateOpensThisAppInTheStore() {
        assertEquals("market://details?id=com.evvevan.funny.jokes", click(R.id.imgBtnRate).getDataString());
    }

    @Test
    public void shareOffersTheStoreAddress() {
        Intent chooser = click(R.id.imgBtnShare);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the share intent itself under EXTRA_INTENT.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("text/plain", share.getType());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=com.evvevan.funny.jokes"));
    }

    @Test
    public void privacyOpensThePolicy() {
        assertEquals("https://apps-site.example/app-privacy-policy", click(R.id.tvPrivacy).getDataString());
    }

    @Test
    public void backAsksForARatingThenToExit() {
        AlertDialog rate = pressBack();
        assertEquals("Rate Five Star", rate.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        // Rating sets dontshowagain in the apprater preferences and opens the store page without
        // closing home.
        tap(rate, DialogInterface.BUTTON_POSITIVE);
        assertTrue(dashboard.getSharedPreferences("apprater", Context.MODE_PRIVATE).getBoolean("dontshowagain", false));
        assertEquals("market://details?id=com.evvevan.funny.jokes", shadowOf(dashboard).getNextStartedActivity().getDataString());
        assertFalse(dashboard.isFinishing());

        // With dontshowagain set, the next back press shows the exit question instead of the
        // rating dialog.
        AlertDialog exit = pressBack();
        assertEquals("Exit?", shadowOf(exit).getTitle().toString());
        tap(exit, DialogInterface.BUTTON_NEUTRAL);
        assertFalse(dashboard.isFinishing());
        // Neutral on the exit dialog keeps home open; a fresh back press and its positive button
        // finish it.
        tap(pressBack(), DialogInterface.BUTTON_POSITIVE);
        assertTrue(dashboard.isFinishing());
    }

    @Test
    public void remindMeLaterClosesHome() {
        AlertDialog rate = pressBack();
        assertEquals("Remind Me Later", rate.getButton(DialogInterface.BUTTON_NEUTRAL).getText().toString());
        // Unlike the rating button, Remind Me Later closes the home screen at once.
        tap(rate, DialogInterface.BUTTON_NEUTRAL);
        assertTrue(dashboard.isFinishing());
    }

    @Test
    public void closingHomeReleasesTheAdManager() {
        controller.pause().stop().destroy();
        // Once home is destroyed, rateUs starts no activity, so getNextStartedActivity returns
        // null.
        AppManager.rateUs();
        assertNull(shadowOf(dashboard).getNextStartedActivity());
    }
}
