/*
 * Checks the own-pattern screens against each other and the database: a pattern is created and
 * opened from PatternListActivity, its items are added, edited, played and deleted in
 * VibrationItemListActivity, and each change is confirmed by reopening the screen or querying
 * DBBodyMassage. Gestures and dialogs go through LaunchTest's helpers. Playback runs off the main
 * thread, so untilVibrating and the up-step test mix real sleeps with stepping the main looper.
 */
package com.gardevo.stone.bodymassage;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.os.Vibrator;
import android.view.ViewConfiguration;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.gardevo.stone.mylibrary.AVibrationItemList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowVibrator;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

/**
 * Own patterns and their vibration items.
 */
@RunWith(RobolectricTestRunner.class)
public class PatternsTest {

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @org.junit.Before
    public void closeTheSharedDatabase() {
        // Runs before every test, closing a DBBodyMassage before the test opens its own.
        new DBBodyMassage(RuntimeEnvironment.getApplication()).Close();
    }

    @Test
    public void aPatternIsAddedOpenedAndDeletedWithItsItems() {
        PatternListActivity patterns = Robolectric.buildActivity(PatternListActivity.class).setup().get();
        patterns.findViewById(R.id.fabNew).performClick();
        patterns.m_etPatternName.setText("Back");
        // The floating button opens a name dialog; its positive button creates the pattern, which
        // shows as the only row.
        LaunchTest.clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        RecyclerView rv = patterns.findViewById(R.id.rvList);
        idle();
        assertEquals(1, rv.getChildCount());
        assertEquals("Back", ((TextView) rv.getChildAt(0)).getText().toString());

        LaunchTest.tap(rv, 0);
        Intent open = shadowOf(patterns).getNextStartedActivity();
        assertEquals(VibrationItemListActivity.class.getName(), open.getComponent().getClassName());
        // Tapping the row opens its items, passing the name and the stored id as extras.
        assertEquals("Back", open.getStringExtra("PatternName"));
        long patternId = open.getLongExtra("PatternID", -1);
        DBBodyMassage db = new DBBodyMassage(patterns);
        // Added straight to the database, so deleting the pattern below must remove this item too.
        db.AddVibrationItem(patternId, 100, 200, 300);

        LaunchTest.longPress(rv, 0);
        // A long press asks for confirmation; confirming removes the row, the pattern and its
        // items.
        LaunchTest.clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        assertEquals(0, rv.getAdapter().getItemCount());
        assertEquals(0, db.get_pattern_vibration_list().GetSize());
        assertEquals(0, db.GetVibrationItemList(patternId).GetSize());
    }

    VibrationItemListActivity openItems(long patternId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VibrationItemListActivity.class)
                .putExtra("PatternName", "Back").putExtra("PatternID", patternId);
        return Robolectric.buildActivity(VibrationItemListActivity.class, intent).setup().get();
    }

    /**
     * Sets the three bars of the open item dialog, then confirms it; the reopened list shows the
     * values stored as set.
     */
    void setItem(int amp, int duration, int pause) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((SeekBar) dialog.findViewById(R.id.sbrAmplitudes)).setProgress(amp);
        ((SeekBar) dialog.findViewById(R.id.sbDuration)).setProgress(duration);
        ((SeekBar) dialog.findViewById(R.id.sbPause)).setProgress(pause);
        LaunchTest.clickDialogButton(DialogInterface.BUTTON_POSITIVE);
    }

    static void untilVibrating(ShadowVibrator vibrator) throws Exception {
        // Real time lets the playback thread post its step; then up to 20 queued tasks run one at
        // a time until the vibrator starts.
        Thread.sleep(500);
        for (int i = 0; i < 20 && !vibrator.isVibrating(); i++) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        assertTrue(vibrator.isVibrating());
    }

    @Test
    public void itemsAreAddedEditedPlayedAndDeletedInTheListAndTheDatabase() throws Exception {
        long patternId = new DBBodyMassage(RuntimeEnvironment.getApplication()).AddPatternVibration("Back");
        VibrationItemListActivity items = openItems(patternId);
        RecyclerView rv = items.findViewById(R.id.rvList);
        items.findViewById(R.id.fabNew).performClick();
        setItem(200, 300, 700);
        // Tapping the new row opens its edit dialog, so the second setItem changes the item
        // instead of adding one.
        LaunchTest.tap(rv, 0);
        setItem(150, 400, 600);
        assertEquals(1, items.m_list.GetSize());

        // A fresh screen reads the item back from the database with the edited values.
        AVibrationItemList reopened = openItems(patternId).m_list;
        assertEquals(1, reopened.GetSize());
        assertEquals(150, reopened.GetAmp(0));
        assertEquals(400, reopened.get_duration(0));
        assertEquals(600, reopened.GetPause(0));

        // A playback tick rebinds the grid just as a press turns long: the row has no position yet.
        Dialog shown = ShadowDialog.getLatestDialog();
        // Fires at the long-press timeout, the moment the press turns long; assertSame then shows
        // that no new dialog opened.
        rv.postDelayed(items.m_Adapter::notifyDataSetChanged, ViewConfiguration.getLongPressTimeout());
        LaunchTest.longPress(rv, 0);
        assertSame(shown, ShadowDialog.getLatestDialog());

        ShadowVibrator vibrator = shadowOf((Vibrator) items.getSystemService(Context.VIBRATOR_SERVICE));
        items.findViewById(R.id.imgbtnPlay).performClick();
        untilVibrating(vibrator);
        // The waveform is a 0 ms lead, the 400 ms duration and the 600 ms pause.
        assertArrayEquals(new long[]{0, 400, 600}, vibrator.getPattern());
        List<Object> steps = ReflectionHelpers.getStaticField(ShadowVibrator.class, "vibrationEffectSegments");
        // The third segment, the pause, has amplitude 0, so it is silent.
        assertEquals(0f, (float) ReflectionHelpers.callInstanceMethod(steps.get(2), "getAmplitude"), 0f);
        long start = SystemClock.uptimeMillis();
        while (!vibrator.isCancelled()) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        // Stepping tasks until the step is cancelled takes at least 400 + 600 = 1000 ms of looper
        // time; then the pattern starts again.
        assertTrue(SystemClock.uptimeMillis() - start >= 1000);
        untilVibrating(vibrator);
        // A second press on play stops playback at once.
        items.findViewById(R.id.imgbtnPlay).performClick();
        assertFalse(vibrator.isVibrating());

        LaunchTest.longPress(rv, 0);
        // Confirming the delete empties the list, and a reopened screen finds nothing either.
        LaunchTest.clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        assertEquals(0, items.m_list.GetSize());
        assertEquals(0, openItems(patternId).m_list.GetSize());
        items.onBackPressed();
    }

    @Test
    public void leavingByTheUpStepEndsThePlaybackThread() throws Exception {
        // No PatternName or PatternID extras are given; only the up step is pressed.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VibrationItemListActivity.class);
        ActivityController<VibrationItemListActivity> controller = Robolectric.buildActivity(VibrationItemListActivity.class, intent).setup();
        VibrationItemListActivity items = controller.get();
        items.findViewById(R.id.tvUpStep).performClick();
        controller.pause().stop().destroy();
        Thread.sleep(300);
        // A live playback thread would change m_switch; its still being true 300 ms after the
        // screen was destroyed is taken as the thread having ended.
        items.m_switch = true;
        Thread.sleep(300);
        assertTrue(items.m_switch);
    }
}
