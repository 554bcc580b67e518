// Stand-in for MoPub SDK: a banner view that fills at once when loaded. Not the real SDK.
package com.mopub.mobileads;

import android.content.Context;
import android.widget.FrameLayout;

import com.mopub.common.MoPub;

public class MoPubView extends FrameLayout {

    private DefaultBannerAdListener listener;
    private String adUnitId;

    public MoPubView(Context context) {
        super(context);
    }

    public void setBannerAdListener(DefaultBannerAdListener listener) {
        this.listener = listener;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /**
     * Answers before returning and puts no ad in the view, where the real SDK loads a banner into
     * it later.
     */
    public void loadAd() {
        if (MoPub.failWith != null) {
            listener.onBannerFailed(this, MoPub.failWith);
        } else {
            listener.onBannerLoaded(this);
        }
    }
}
