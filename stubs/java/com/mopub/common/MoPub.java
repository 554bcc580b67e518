// Stand-in for MoPub SDK: records the key and reports the SDK started at once. Not the real SDK.
package com.mopub.common;

import android.content.Context;

import com.mopub.mobileads.MoPubErrorCode;

public class MoPub {

    /**
     * Test switch: null fills; a code makes every load fail with it and every rewarded show
     * report it as a playback error.
     */
    public static MoPubErrorCode failWith = null;

    private static String adUnitId;

    public static boolean isSdkInitialized() {
        return adUnitId != null;
    }

    /**
     * Reports the SDK as started before returning, while the real SDK starts in the background.
     */
    public static void initializeSdk(Context context, SdkConfiguration configuration, SdkInitializationListener listener) {
        adUnitId = configuration.getAdUnitId();
        listener.onInitializationFinished();
    }
}
