// Stand-in for Traxnet SDK: init records the key, requests fill at once as Traxnet.fill says. Not the real SDK.
package ee.traxnet.sdk;

import android.app.Application;
import android.content.Context;

/**
 * Whether an ad is rewarded cannot come from the request (only a cache type is passed), so the
 * one test switch decides it: by default every ad fills and is rewarded; NOT_REWARDED fills with
 * plain ads; the other values make every request and banner load fail that way.
 */
public class Traxnet {

    public enum Fill { REWARDED, NOT_REWARDED, NO_AD, ERROR, NO_NETWORK }

    /** Test switch; tests reset it to REWARDED. */
    public static Fill fill = Fill.REWARDED;

    private static String appKey;
    private static TraxnetRewardListener rewardListener;

    public static void initialize(Application application, TraxnetConfiguration configuration, String key) {
        appKey = key;
    }

    public static void setRewardListener(TraxnetRewardListener listener) {
        rewardListener = listener;
    }

    static TraxnetRewardListener getRewardListener() {
        return rewardListener;
    }

    /**
     * Answers before returning from the switch alone and ignores zone and options, while the real
     * SDK requests the zone over the network and answers later.
     */
    public static void requestAd(Context context, String zoneId, TraxnetAdRequestOptions options,
                                 TraxnetAdRequestListener listener) {
        if (fill == Fill.NO_AD) {
            listener.onNoAdAvailable();
        } else if (fill == Fill.ERROR) {
            listener.onError("stand-in error");
        } else if (fill == Fill.NO_NETWORK) {
            listener.onNoNetwork();
        } else {
            listener.onAdAvailable(new TraxnetAd(fill == Fill.REWARDED));
        }
    }
}
