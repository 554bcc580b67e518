// Stand-in for AppBrain SDK: an interstitial that preloads at once and shows presented, dismissed. Not the real SDK.
package com.appbrain;

import android.content.Context;

public class InterstitialBuilder {
    private AdId adId;
    private InterstitialListener listener;

    private InterstitialBuilder() {
    }

    public static InterstitialBuilder create() {
        return new InterstitialBuilder();
    }

    public InterstitialBuilder setAdId(AdId adId) {
        this.adId = adId;
        return this;
    }

    public InterstitialBuilder setListener(InterstitialListener listener) {
        this.listener = listener;
        return this;
    }

    public void preload(Context context) {
        listener.onAdLoaded();
    }

    public void show(Context context) {
        listener.onPresented();
        listener.onDismissed(false);
    }
}
