// Stand-in for MoPub SDK: loads rewarded videos on the next turn of the main looper and plays each once, reporting to one static listener. Not the real SDK.
package com.mopub.mobileads;

import android.os.Handler;
import android.os.Looper;

import com.mopub.common.MediationSettings;
import com.mopub.common.MoPub;

import java.util.HashSet;
import java.util.Set;

public class MoPubRewardedVideos {

    private static MoPubRewardedVideoListener listener;
    private static final Set<String> loaded = new HashSet<>();

    public static void setRewardedVideoListener(MoPubRewardedVideoListener rewardedVideoListener) {
        listener = rewardedVideoListener;
    }

    // A load ends on a later turn of the main looper, as a network load would.
    public static void loadRewardedVideo(final String adUnitId, MediationSettings... settings) {
        // The settings are ignored here, while the real SDK hands them to the networks it
        // mediates.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (MoPub.failWith != null) {
                    listener.onRewardedVideoLoadFailure(adUnitId, MoPub.failWith);
                    return;
                }
                loaded.add(adUnitId);
                listener.onRewardedVideoLoadSuccess(adUnitId);
            }
        });
    }

    public static boolean hasRewardedVideo(String adUnitId) {
        return loaded.contains(adUnitId);
    }

    public static void showRewardedVideo(String adUnitId) {
        if (!loaded.remove(adUnitId)) {
            return;
        }
        if (MoPub.failWith != null) {
            listener.onRewardedVideoPlaybackError(adUnitId, MoPub.failWith);
            return;
        }
        listener.onRewardedVideoStarted(adUnitId);
        // The reward label is fixed here, while the real SDK takes it from the served ad.
        listener.onRewardedVideoCompleted(adUnitId, new MoPubReward("coins"));
        listener.onRewardedVideoClosed(adUnitId);
    }
}
