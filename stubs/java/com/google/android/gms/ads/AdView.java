// Stand-in for Google Mobile Ads SDK: a banner view that fills at once. Not the real SDK.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View {
    private AdSize adSize;
    private String adUnitId;
    private AdListener listener;

    public AdView(Context context) {
        super(context);
    }

    public AdSize getAdSize() {
        return adSize;
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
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
     * Answers synchronously and checks neither size nor unit id, unlike the real AdView, which
     * loads asynchronously.
     */
    public void loadAd(AdRequest request) {
        if (MobileAds.loadError != 0) {
            listener.onAdFailedToLoad(MobileAds.loadError);
        } else {
            listener.onAdLoaded();
        }
    }
}
