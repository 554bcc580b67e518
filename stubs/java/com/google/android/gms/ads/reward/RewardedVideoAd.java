// Stand-in for Google Mobile Ads SDK: a rewarded video that loads at once and plays through with reward "coins". Not the real SDK.
package com.google.android.gms.ads.reward;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;

public class RewardedVideoAd {
    private RewardedVideoAdListener listener;

    public void setRewardedVideoAdListener(RewardedVideoAdListener listener) {
        this.listener = listener;
    }

    /**
     * Answers before returning, where the real SDK answers later.
     */
    public void loadAd(String adUnitId, AdRequest request) {
        if (MobileAds.loadError != 0) {
            listener.onRewardedVideoAdFailedToLoad(MobileAds.loadError);
        } else {
            listener.onRewardedVideoAdLoaded();
        }
    }

    /**
     * Plays and rewards even when nothing loaded, unlike the real SDK.
     */
    public void show() {
        listener.onRewardedVideoAdOpened();
        listener.onRewardedVideoStarted();
        listener.onRewardedVideoCompleted();
        listener.onRewarded(new RewardItem("coins"));
        listener.onRewardedVideoAdClosed();
    }
}
