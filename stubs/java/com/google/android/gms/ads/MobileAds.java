// Stand-in for Google Mobile Ads SDK: records the app key, hands out rewarded video ads. Not the real SDK.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.reward.RewardedVideoAd;

public class MobileAds {
    /**
     * Test switch: 0 fills every load; any other value fails each load with this error code.
     */
    public static int loadError = 0;

    static String appKey;

    private MobileAds() {
    }

    public static void initialize(Context context, String key) {
        appKey = key;
    }

    public static RewardedVideoAd getRewardedVideoAdInstance(Context context) {
        // Gives a new ad object on every call, while the real SDK hands back one shared instance.
        return new RewardedVideoAd();
    }
}
