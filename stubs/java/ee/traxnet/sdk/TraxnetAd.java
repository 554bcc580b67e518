// Stand-in for Traxnet SDK: a loaded ad; show reports opened, finished (completed) and closed. Not the real SDK.
package ee.traxnet.sdk;

import android.content.Context;

import java.util.UUID;

public class TraxnetAd {
    private final String id = UUID.randomUUID().toString();
    private final boolean rewarded;

    TraxnetAd(boolean rewarded) {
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
    public void show(Context context, TraxnetShowOptions options, TraxnetAdShowListener listener) {
        listener.onOpened(this);
        if (Traxnet.getRewardListener() != null) {
            Traxnet.getRewardListener().onAdShowFinished(this, true);
        }
        listener.onClosed(this);
    }
}
