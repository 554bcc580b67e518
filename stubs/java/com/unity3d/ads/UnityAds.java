// Stand-in for Unity Ads SDK: every placement is in the state the test switch names; a ready one plays to completion. Not the real SDK.
package com.unity3d.ads;

import android.app.Activity;

public class UnityAds {

    public enum PlacementState {
        READY, NOT_AVAILABLE, DISABLED, WAITING, NO_FILL
    }

    public enum FinishState {
        ERROR, SKIPPED, COMPLETED
    }

    public enum UnityAdsError {
        SHOW_ERROR
    }

    /**
     * Test switch: the state every placement reports.
     */
    public static PlacementState placementState = PlacementState.READY;

    private static String gameId;
    private static IUnityAdsListener listener;

    public static void initialize(Activity activity, String id, IUnityAdsListener unityAdsListener) {
        gameId = id;
        listener = unityAdsListener;
    }

    public static boolean isInitialized() {
        return gameId != null;
    }

    /**
     * Ignores the placement id because every placement shares the switch, while the real SDK
     * tracks each placement.
     */
    public static boolean isReady(String placementId) {
        return placementState == PlacementState.READY;
    }

    public static PlacementState getPlacementState(String placementId) {
        return placementState;
    }

    /**
     * Start and finish arrive before returning, while the real SDK plays in its own screen and
     * reports later.
     */
    public static void show(Activity activity, String placementId) {
        if (placementState != PlacementState.READY) {
            listener.onUnityAdsError(UnityAdsError.SHOW_ERROR, "placement not ready: " + placementId);
            listener.onUnityAdsFinish(placementId, FinishState.ERROR);
            return;
        }
        listener.onUnityAdsStart(placementId);
        listener.onUnityAdsFinish(placementId, FinishState.COMPLETED);
    }
}
