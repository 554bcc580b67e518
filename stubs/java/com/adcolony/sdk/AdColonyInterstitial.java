// Stand-in for AdColony SDK: a filled ad whose show posts opened, the reward and closed to the main looper. Not the real SDK.
package com.adcolony.sdk;

import android.os.Handler;
import android.os.Looper;

public class AdColonyInterstitial {
    private final String zoneId;
    private AdColonyInterstitialListener listener;

    AdColonyInterstitial(String zoneId) {
        this.zoneId = zoneId;
    }

    public void setListener(AdColonyInterstitialListener listener) {
        this.listener = listener;
    }

    /**
     * Callers set the listener right after show, so the events are posted.
     */
    public void show() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onOpened(AdColonyInterstitial.this);
                }
                // The reward is always named coins here; real rewards carry the name set for the
                // zone.
                if (AdColony.grantRewards && AdColony.rewardListener != null) {
                    AdColony.rewardListener.onReward(new AdColonyReward(zoneId, "coins"));
                }
                if (listener != null) {
                    listener.onClosed(AdColonyInterstitial.this);
                }
            }
        });
    }
}
