package com.gardevo.stone.mylibrary;

import android.app.Activity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

/**
 * Loads one rewarded ad and shows it. The callback hears "adloaded" once it can be shown,
 * "earned" when the user earns the reward, and "failed" with the error code when a load fails.
 */
public class ARewardedAd {

    public interface RewardedCallBack {
        void on_call(String str_type, int error);
    }

    String m_strUnitId;
    Activity m_activity;
    RewardedCallBack m_callBack;
    RewardedAd m_rewardedAd;

    public ARewardedAd(String strUnitId, Activity activity, RewardedCallBack callBack) {
        m_strUnitId = strUnitId;
        m_activity = activity;
        m_callBack = callBack;
    }

    public void loadRewardedAd() {
        RewardedAd.load(m_activity, m_strUnitId, new AdRequest.Builder().build(), new RewardedAdLoadCallback() {
            @Override
            public void onAdLoaded(RewardedAd rewardedAd) {
                m_rewardedAd = rewardedAd;
                m_callBack.on_call("adloaded", 0);
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                m_rewardedAd = null;
                m_callBack.on_call("failed", loadAdError.getCode());
            }
        });
    }

    /**
     * Does nothing until an ad has loaded; an ad is shown once.
     */
    public void showRewardedVideo() {
        if (m_rewardedAd == null) {
            return;
        }
        RewardedAd rewardedAd = m_rewardedAd;
        m_rewardedAd = null;
        rewardedAd.show(m_activity, new OnUserEarnedRewardListener() {
            @Override
            public void onUserEarnedReward(RewardItem rewardItem) {
                m_callBack.on_call("earned", 0);
            }
        });
    }
}
