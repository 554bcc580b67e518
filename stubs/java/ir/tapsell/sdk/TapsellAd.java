// Stand-in for Tapsell SDK: a loaded ad; show reports opened, finished (completed) and closed. Not the real SDK.
package ir.tapsell.sdk;

import android.content.Context;

import java.util.UUID;

public class TapsellAd {
    private final String id = UUID.randomUUID().toString();
    private final boolean rewarded;

    TapsellAd(boolean rewarded) {
        this.rewarded = rewarded;
    }

    public String getId() {
        return id;
    }

    public boolean isRewardedAd() {
        return rewarded;
    }

    /**
     * Always reports the show as completed, while the real SDK reports whether the ad was watched
     * to the end.
     */
    public void show(Context context, TapsellShowOptions options, TapsellAdShowListener listener) {
        listener.onOpened(this);
        if (Tapsell.getRewardListener() != null) {
            Tapsell.getRewardListener().onAdShowFinished(this, true);
        }
        listener.onClosed(this);
    }
}
