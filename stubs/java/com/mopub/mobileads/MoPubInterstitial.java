// Stand-in for MoPub SDK: an interstitial that loads at once and is used up by one show, shown then dismissed. Not the real SDK.
package com.mopub.mobileads;

import android.app.Activity;

import com.mopub.common.MoPub;

public class MoPubInterstitial {

    private final String adUnitId;
    private DefaultInterstitialAdListener listener;
    private boolean ready;

    public MoPubInterstitial(Activity activity, String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setInterstitialAdListener(DefaultInterstitialAdListener listener) {
        this.listener = listener;
    }

    /**
     * Answers before returning, where the real SDK loads in the background.
     */
    public void load() {
        if (MoPub.failWith != null) {
            listener.onInterstitialFailed(this, MoPub.failWith);
            return;
        }
        ready = true;
        listener.onInterstitialLoaded(this);
    }

    public boolean isReady() {
        return ready;
    }

    /**
     * Fires shown and dismissed even when not ready, while the real SDK shows nothing then.
     */
    public void show() {
        ready = false;
        listener.onInterstitialShown(this);
        listener.onInterstitialDismissed(this);
    }
}
