// Stand-in for Google Mobile Ads SDK: an interstitial that loads at once and shows opened, closed. Not the real SDK.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
    private String adUnitId;
    private AdListener listener;

    public InterstitialAd(Context context) {
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    /**
     * Calls the listener before returning, while the real SDK reports a load later; with no
     * listener set, this throws.
     */
    public void loadAd(AdRequest request) {
        if (MobileAds.loadError != 0) {
            listener.onAdFailedToLoad(MobileAds.loadError);
        } else {
            listener.onAdLoaded();
        }
    }

    public void show() {
        listener.onAdOpened();
        listener.onAdClosed();
    }
}
