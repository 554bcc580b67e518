/*
 * Base for a network's loaded native banner. Subclasses implement the click and impression
 * reports, using the ad and zone ids that are set once here.
 */
package ir.tapsell.sdk.plus.core.data;

import android.app.Activity;

import ir.tapsell.sdk.plus.NoProguard;

/**
 * A loaded native banner; the app reports its clicks and impressions.
 */
public abstract class TapsellPlusNativeBannerAd implements NoProguard {
    protected final String adId;
    protected final String zoneId;

    public TapsellPlusNativeBannerAd(String adId, String zoneId) {
        this.adId = adId;
        this.zoneId = zoneId;
    }

    public abstract void onClicked(Activity activity);

    public abstract void onShown(Activity activity);
}
