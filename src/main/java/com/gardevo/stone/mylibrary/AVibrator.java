package com.gardevo.stone.mylibrary;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;

/**
 * Drives the device vibrator: one-shot, waveform and ten built-in patterns.
 */
public class AVibrator {

    Activity m_activity;
    Context m_context;
    Vibrator m_vibrator;
    private boolean m_bhasVibrate;

    public AVibrator(Activity activity, Context context) {
        m_activity = activity;
        m_context = context;
        m_vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        m_bhasVibrate = m_vibrator != null && m_vibrator.hasVibrator();
    }

    public boolean isM_bhasVibrate() {
        return m_bhasVibrate;
    }

    public void vibrate(long lMilliseconds) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            m_vibrator.vibrate(VibrationEffect.createOneShot(lMilliseconds, VibrationEffect.DEFAULT_AMPLITUDE));
        } else {
            m_vibrator.vibrate(lMilliseconds);
        }
    }

    /**
     * amplitudes[i] (0..255) is played for timings[i] ms; repeat is the index to loop from, or -1
     * to play once.
     */
    public void vibrate(int[] amplitudes, long[] timings, int repeat) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            m_vibrator.vibrate(VibrationEffect.createWaveform(timings, amplitudes, repeat));
        } else {
            m_vibrator.vibrate(timings, repeat);
        }
    }

    /**
     * Built-in pattern n (0..9) vibrates with amplitude 25 * (n + 1) for 100 + 40 * n ms after a
     * pause of 500 - 40 * n ms, so a higher n is stronger.
     */
    public void vibrateChosePattern2(int index, int repeat) {
        int nAmp = 25 * (index + 1);
        vibrate(new int[]{0, nAmp}, new long[]{500 - 40 * index, 100 + 40 * index}, repeat);
    }

    public void vibrateCancel() {
        m_vibrator.cancel();
    }
}
