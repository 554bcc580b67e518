// Stand-in for Tapsell SDK: the global listener told when a show finished. Not the real SDK.
package ir.tapsell.sdk;

public interface TapsellRewardListener {
    void onAdShowFinished(TapsellAd ad, boolean completed);
}
