/*
 * Holds at most one loaded interstitial. The load callback stores it, and show uses it once,
 * clears it and starts the next load. A second show before that load finishes does nothing.
 */
package com.gardevo.stone.mylibrary;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

/**
 * Loads an interstitial ad on creation; show() shows it when loaded and loads the next one.
 */
public class AInterstitialAds {

    Context m_context;
    Activity m_activity;
    String m_strUnitId;
    InterstitialAd m_interstitialAd;

    public AInterstitialAds(Context context, Activity activity, String strUnitId) {
        m_context = context;
        m_activity = activity;
        m_strUnitId = strUnitId;
        load();
    }

    void load() {
        InterstitialAd.load(m_context, m_strUnitId, new AdRequest.Builder().build(), new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(InterstitialAd interstitialAd) {
                m_interstitialAd = interstitialAd;
            }
        });
    }

    public void show() {
        if (m_interstitialAd != null) {
            m_interstitialAd.show(m_activity);
            // Cleared before the reload, so the ad just shown is never shown again.
            m_interstitialAd = null;
            load();
        }
    }
}
