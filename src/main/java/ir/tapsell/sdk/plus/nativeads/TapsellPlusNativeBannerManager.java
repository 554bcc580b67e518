/*
 * Static entry point that forwards a native banner request to the mediation manager's
 * requestNativeBanner. That method tries the zone's providers in order and calls the listener
 * once.
 */
package ir.tapsell.sdk.plus.nativeads;

import android.app.Activity;

import ir.tapsell.sdk.plus.NoProguard;
import ir.tapsell.sdk.plus.TapsellPlus;
import ir.tapsell.sdk.plus.callback.TapsellPlusNativeBannerListener;

/**
 * Entry point for native banners; TapsellPlus must be initialized first.
 */
public class TapsellPlusNativeBannerManager implements NoProguard {

    public static void getAd(Activity activity, String zoneId, TapsellPlusNativeBannerListener listener) {
        TapsellPlus.getMediationManager().requestNativeBanner(activity, zoneId, listener);
    }
}
