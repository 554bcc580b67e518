// Stand-in for Tapsell SDK: native banner loads answered at once as Tapsell.fill says. Not the real SDK.
package ir.tapsell.sdk.nativeads;

import android.content.Context;

import ir.tapsell.sdk.AdRequestCallback;
import ir.tapsell.sdk.Tapsell;

import java.util.UUID;

public class TapsellNativeBannerManager {

    /**
     * Ignores zoneId and answers at once, unlike the SDK, which requests an ad for that zone from
     * its server.
     */
    public static void getAd(Context context, String zoneId, AdRequestCallback callback) {
        if (Tapsell.fill == Tapsell.Fill.NO_AD) {
            callback.onFailed("no ad available");
        } else if (Tapsell.fill == Tapsell.Fill.ERROR) {
            callback.onFailed("stand-in error");
        } else if (Tapsell.fill == Tapsell.Fill.NO_NETWORK) {
            callback.onFailed("no network");
        } else {
            callback.onResponse(new String[]{UUID.randomUUID().toString()});
        }
    }

    /** The content of the ad that getAd gave the id of. */
    public static TapsellNativeBannerAd getNativeBannerAd(Context context, String adId) {
        return new TapsellNativeBannerAd(adId);
    }
}
