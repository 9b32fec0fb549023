/*
 * Opens each secondary screen directly with Robolectric and checks its effect: settings switches
 * that persist through AppPref, the help dialog, the hop from about to privacy, the guestbook page
 * loaded from its intent extras, and the heat screen switching the camera flash. Settings changes
 * are checked both by reopening the screen and by reading AppPref directly.
 */
package com.gardevo.stone.bodymassage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.hardware.Camera;
import android.view.View;
import android.webkit.WebView;
import android.widget.Switch;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;

/**
 * Settings, help, about and privacy, guestbook and heat.
 */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    @Test
    public void muteAndBoostSurviveReopeningSettings() {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        ((Switch) settings.findViewById(R.id.swMute)).setChecked(true);
        ((Switch) settings.findViewById(R.id.swBoost)).setChecked(true);
        // Finishing this screen and building a new one shows the switches are reloaded from
        // storage rather than kept in the views.
        settings.finish();

        SettingsActivity reopened = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        assertTrue(((Switch) reopened.findViewById(R.id.swMute)).isChecked());
        assertTrue(((Switch) reopened.findViewById(R.id.swBoost)).isChecked());
        ((Switch) reopened.findViewById(R.id.swBoost)).setChecked(false);
        // Turning boost off is written at once: a fresh AppPref loads mute on and boost off while
        // the screen is still open.
        AppPref pref = new AppPref(reopened, "bodymassage_pref");
        pref.LoadPref();
        assertTrue(pref.isM_bmute());
        assertFalse(pref.isM_bboost());
    }

    @Test
    public void helpExplainsANotVibratingPhoneAndCloses() {
        HelpActivity help = Robolectric.buildActivity(HelpActivity.class).setup().get();
        // The button shows an AlertDialog whose message is the not_vibrating_help string.
        help.findViewById(R.id.btnNoVibration).performClick();
        assertEquals(help.getString(R.string.not_vibrating_help), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        help.findViewById(R.id.tvUpStep).performClick();
        assertTrue(help.isFinishing());
    }

    @Test
    public void aboutOpensThePrivacyPolicyWhichCloses() {
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        about.findViewById(R.id.tvPrivacyPolicy).performClick();
        Intent intent = shadowOf(about).getNextStartedActivity();
        // Opening the privacy policy finishes About, and its started intent is handed on to build
        // PrivacyActivity.
        assertTrue(about.isFinishing());
        PrivacyActivity privacy = Robolectric.buildActivity(PrivacyActivity.class, intent).setup().get();
        ArrayList<View> shown = new ArrayList<>();
        // Exactly one view on the privacy screen shows the privacy_policy text.
        privacy.getWindow().getDecorView().findViewsWithText(shown, privacy.getString(R.string.privacy_policy), View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, shown.size());
        privacy.findViewById(R.id.tvUpStep).performClick();
        assertTrue(privacy.isFinishing());
    }

    @Test
    public void guestbookLoadsTheGivenPageUnderItsTitle() {
        // The page and title come from the URL and TITLE extras; the WebView keeps the wvPrivacy
        // id.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewGuestbookActivity.class)
                .putExtra("URL", "https://apps.example/guestbook/example.php").putExtra("TITLE", "Guestbook");
        WebViewGuestbookActivity guestbook = Robolectric.buildActivity(WebViewGuestbookActivity.class, intent).setup().get();
        assertEquals("https://apps.example/guestbook/example.php", shadowOf((WebView) guestbook.findViewById(R.id.wvPrivacy)).getLastLoadedUrl());
        assertEquals("Guestbook", ((TextView) guestbook.findViewById(R.id.tvTitle)).getText().toString());
    }

    @Test
    public void heatTogglesTheCameraFlash() {
        ActivityController<HeatActivity> controller = Robolectric.buildActivity(HeatActivity.class).setup();
        HeatActivity heat = controller.get();
        TextView toggle = heat.findViewById(R.id.tvTimer1min);
        toggle.performClick();
        // The first click turns the torch on: the label reads on, the flash mode is torch and a
        // preview runs.
        assertEquals("on", toggle.getText().toString());
        Camera camera = heat.cam;
        assertEquals(Camera.Parameters.FLASH_MODE_TORCH, camera.getParameters().getFlashMode());
        assertTrue(shadowOf(camera).isPreviewing());
        toggle.performClick();
        assertEquals("off", toggle.getText().toString());
        // Turning it off releases the camera.
        assertTrue(shadowOf(camera).isReleased());

        toggle.performClick();
        // cam is read again after switching on, since the earlier camera was released.
        camera = heat.cam;
        controller.pause().stop().destroy();
        // Destroying the screen with the torch on releases the camera too.
        assertTrue(shadowOf(camera).isReleased());
    }
}
