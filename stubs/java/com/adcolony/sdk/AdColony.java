// Stand-in for AdColony SDK: records the key and zones, fills requests for configured zones at once. Not the real SDK.
package com.adcolony.sdk;

import android.content.Context;

import java.util.Arrays;
import java.util.List;

public class AdColony {
    /**
     * Test switch: true (default) grants a reward for every shown ad; false grants none.
     */
    public static boolean grantRewards = true;

    static String appKey;
    static List<String> zones = Arrays.asList();
    static AdColonyRewardListener rewardListener;

    private AdColony() {
    }

    public static void configure(Context context, String key, String... zoneIds) {
        appKey = key;
        zones = Arrays.asList(zoneIds);
    }

    public static void setRewardListener(AdColonyRewardListener listener) {
        rewardListener = listener;
    }

    /**
     * A zone not passed to configure is not filled.
     */
    public static void requestInterstitial(String zoneId, AdColonyInterstitialListener listener, AdColonyAdOptions options) {
        // Answers synchronously and ignores the options, unlike the real SDK, which answers after
        // a network request.
        if (zones.contains(zoneId)) {
            listener.onRequestFilled(new AdColonyInterstitial(zoneId));
        } else {
            listener.onRequestNotFilled(new AdColonyZone());
        }
    }
}
