// Stand-in for the ads SDK's rewarded ad (the SDK is not served here): a load succeeds on the main
// looper, and showing the ad grants its reward at once.
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.OnUserEarnedRewardListener;

public class RewardedAd {

    public static void load(Context context, String adUnitId, AdRequest adRequest, final RewardedAdLoadCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onAdLoaded(new RewardedAd());
            }
        });
    }

    public void show(Activity activity, OnUserEarnedRewardListener listener) {
        listener.onUserEarnedReward(new RewardItem() {
        });
    }
}
