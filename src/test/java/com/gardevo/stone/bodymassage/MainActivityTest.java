/*
 * Drives MainActivity, started through LaunchTest.startToMain, and checks its effects through
 * Robolectric's vibrator, media player, toast and started-activity shadows. setUp clears the
 * activity's static timer, progress and mode so no value carries over from an earlier test, and
 * tearDown sets m_exit to end the mode thread. Each knob click raises the level by one, and the
 * tests read the played built-in pattern back from the shadow vibrator.
 */
package com.gardevo.stone.bodymassage;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.MediaPlayer;
import android.os.Looper;
import android.os.Vibrator;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.navigation.NavigationView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVibrator;

import java.time.Duration;

/**
 * The main screen: knob, automatic modes, screen off, exit, drawer links and ads.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    ActivityController<MainActivity> controller;
    MainActivity main;
    ShadowVibrator vibrator;

    @Before
    public void setUp() throws Exception {
        MainActivity.m_nTimer = 0;
        MainActivity.m_progress = 0;
        MainActivity.m_vibration_mode = 0;
        // Every media source reports 100 ms with no preparation delay, so a click sound finishes
        // within any one-second idle.
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(100, 0));
        controller = LaunchTest.startToMain();
        main = controller.get();
        vibrator = shadowOf((Vibrator) main.getSystemService(Context.VIBRATOR_SERVICE));
    }

    @After
    public void tearDown() {
        main.m_exit = true;
        MainActivity.m_vibration_mode = 0;
    }

    String text(int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    void clickKnob(int times) {
        for (int i = 0; i < times; i++) {
            main.findViewById(R.id.knob).performClick();
        }
    }

    void drawer(int id) {
        ((NavigationView) main.findViewById(R.id.navigation_view)).getMenu().performIdentifierAction(id, 0);
    }

    @Test
    public void knobLevelPlaysAStrongerPatternEachStepWithAClickUnlessMutedAndZeroCancels() {
        clickKnob(3);
        assertEquals("3", text(R.id.tvPower));
        assertTrue(vibrator.isVibrating());
        // Level 3 plays built-in pattern 2: a 500 - 80 = 420 ms pause, then 100 + 80 = 180 ms on;
        // repeat 0 loops from the start.
        assertArrayEquals(new long[]{420, 180}, vibrator.getPattern());
        assertEquals(0, vibrator.getRepeat());
        MediaPlayer click = main.m_mediaPlayer;
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(click).getState());

        AppPref pref = new AppPref(main, "bodymassage_pref");
        pref.setM_bmute(true);
        pref.SavePref();
        // The pause and resume let the activity pick up the saved mute; a second of looper time
        // lets the earlier 100 ms click complete.
        controller.pause().resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        clickKnob(7);
        assertEquals("10", text(R.id.tvPower));
        // Level 10 plays pattern 9: a 500 - 360 = 140 ms pause and 100 + 360 = 460 ms on.
        assertArrayEquals(new long[]{140, 460}, vibrator.getPattern());
        // Muted clicks leave the player completed instead of starting it again.
        assertEquals(ShadowMediaPlayer.State.PLAYBACK_COMPLETED, shadowOf(main.m_mediaPlayer).getState());

        // An eleventh click wraps the level from 10 to 0, which cancels vibration.
        clickKnob(1);
        assertEquals("0", text(R.id.tvPower));
        assertFalse(vibrator.isVibrating());
    }

    @Test
    public void automaticModeStepsTheLevelUntilTheCountdownReturnsToManualAndStopCancels() throws Exception {
        // 300 seconds, which normal mode shows as " 00:05:00" with its leading space.
        MainActivity.m_nTimer = 300;
        shadowOf(main).clickMenuItem(R.id.itemNormal);
        assertEquals(" 00:05:00", text(R.id.tvTimer));

        shadowOf(main).clickMenuItem(R.id.itemWeakToStrong);
        // The mode steps the level on a background thread, so real time must pass before idling
        // runs what it posted; ten seconds of looper time take the countdown from 300 to 290.
        Thread.sleep(3500);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertFalse(text(R.id.tvPower).equals("0"));
        assertTrue(vibrator.isVibrating());
        assertEquals(" 00:04:50", text(R.id.tvTimer));

        // Another 300 seconds run the countdown out: the display returns to the full timer, and
        // mode, level and vibration return to manual and off.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(300));
        assertEquals(" 00:05:00", text(R.id.tvTimer));
        assertEquals(0, MainActivity.m_vibration_mode);
        assertEquals("0", text(R.id.tvPower));
        assertFalse(vibrator.isVibrating());

        shadowOf(main).clickMenuItem(R.id.itemRandom);
        clickKnob(4);
        shadowOf(main).clickMenuItem(R.id.itemStop);
        assertEquals(0, MainActivity.m_vibration_mode);
        assertEquals("0", text(R.id.tvPower));
        assertFalse(vibrator.isVibrating());
    }

    @Test
    public void screenOffReissuesTheLevelAndBackTwiceExits() {
        clickKnob(2);
        main.m_aVibrator.vibrateCancel();
        // Screen-off reissues the current level even after the vibrator was cancelled: level 2
        // gives pattern 1, a 460 ms pause and 140 ms on.
        main.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(vibrator.isVibrating());
        assertArrayEquals(new long[]{460, 140}, vibrator.getPattern());

        // The first back press only shows the hint toast; the second finishes the activity and
        // stops vibration.
        main.onBackPressed();
        assertEquals(main.getString(R.string.backbutton_tint), ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
        assertFalse(vibrator.isVibrating());
    }

    @Test
    public void closingWithoutBackEndsTheModeThread() {
        // Destroying without a back press still sets m_exit, the flag the mode thread ends on.
        controller.pause().stop().destroy();
        assertTrue(main.m_exit);
    }

    @Test
    public void drawerAndHeaderOpenTheirScreens() {
        // Each row pairs a drawer menu id with the activity it must start; each started intent is
        // taken off the queue, so the routes are checked one at a time.
        Object[][] routes = {
                {R.id.action_store, StoreActivity.class}, {R.id.action_background_music, MusicPlayerActivity.class},
                {R.id.action_settings, SettingsActivity.class}, {R.id.action_help, HelpActivity.class},
                {R.id.action_about, AboutActivity.class}, {R.id.action_guestbook, WebViewGuestbookActivity.class}};
        for (Object[] route : routes) {
            drawer((Integer) route[0]);
            assertEquals(((Class<?>) route[1]).getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
        NavigationView navigationView = main.findViewById(R.id.navigation_view);
        navigationView.getHeaderView(0).findViewById(R.id.img_logo).performClick();
        assertEquals(SettingsActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        navigationView.getHeaderView(0).findViewById(R.id.tv_version).performClick();
        assertEquals(StoreActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void shareRateAndMoreAppsSendTheirIntentsWithTheWebFallback() {
        drawer(R.id.action_shareapp);
        Intent chooser = shadowOf(main).getNextStartedActivity();
        // The share item starts a chooser that wraps the ACTION_SEND intent in EXTRA_INTENT.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(main.getString(R.string.shareapp_msg) + "\nhttps://play.google.com/store/apps/details?id=com.gardevo.stone.bodymassage",
                share.getStringExtra(Intent.EXTRA_TEXT));

        drawer(R.id.action_comment);
        // With activity checks still off, the market link is recorded as started although nothing
        // handles it.
        assertEquals("market://details?id=com.gardevo.stone.bodymassage", shadowOf(main).getNextStartedActivity().getDataString());

        ComponentName browser = new ComponentName("org.example.browser", "org.example.browser.Browser");
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("https");
        shadowOf(main.getPackageManager()).addActivityIfNotPresent(browser);
        shadowOf(main.getPackageManager()).addIntentFilterForActivity(browser, filter);
        // From here an intent that no activity resolves throws, so the market link for more apps
        // fails and the https fallback, which the browser registered above accepts, is started
        // instead.
        shadowOf(main.getApplication()).checkActivities(true);
        drawer(R.id.action_more);
        assertEquals("https://play.google.com/store/apps/developer?id=exampledeveloper", shadowOf(main).getNextStartedActivity().getDataString());
    }

    @Test
    public void aFreeUserOffTheWhiteListSeesTheBanner() {
        // With the state a fresh test starts from, the banner view is visible.
        assertEquals(View.VISIBLE, main.findViewById(R.id.adView).getVisibility());
    }
}
