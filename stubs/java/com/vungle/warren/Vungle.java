// Stand-in for Vungle SDK: starts at once, loads placements at once and plays each load once to completion. Not the real SDK.
package com.vungle.warren;

import android.content.Context;

import java.util.HashSet;
import java.util.Set;

public class Vungle {

    /**
     * Test switch: null fills; a message makes every load and play fail with it.
     */
    public static String failWith = null;

    private static String appId;
    private static final Set<String> loaded = new HashSet<>();

    /**
     * Succeeds before returning, while the real SDK initializes in the background.
     */
    public static void init(String id, Context context, InitCallback callback) {
        appId = id;
        callback.onSuccess();
    }

    public static boolean isInitialized() {
        return appId != null;
    }

    public static void loadAd(String placementId, LoadAdCallback callback) {
        if (failWith != null) {
            callback.onError(placementId, new RuntimeException(failWith));
            return;
        }
        loaded.add(placementId);
        callback.onAdLoad(placementId);
    }

    public static boolean canPlayAd(String placementId) {
        return loaded.contains(placementId);
    }

    /**
     * Plays even a placement never loaded and always reports it completed, while the real SDK
     * reports an error when it cannot play.
     */
    public static void playAd(String placementId, AdConfig config, PlayAdCallback callback) {
        loaded.remove(placementId);
        if (failWith != null) {
            callback.onError(placementId, new RuntimeException(failWith));
            return;
        }
        callback.onAdStart(placementId);
        callback.onAdEnd(placementId, true, false);
    }
}
