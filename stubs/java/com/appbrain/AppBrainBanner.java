// Stand-in for AppBrain SDK: a banner view that fills at once. Not the real SDK.
package com.appbrain;

import android.content.Context;
import android.view.View;

public class AppBrainBanner extends View {
    private AdId adId;
    private BannerListener listener;

    public AppBrainBanner(Context context) {
        super(context);
    }

    public void setAdId(AdId adId) {
        this.adId = adId;
    }

    public void setBannerListener(BannerListener listener) {
        this.listener = listener;
    }

    public void requestAd() {
        listener.onAdRequestDone(true);
    }
}
