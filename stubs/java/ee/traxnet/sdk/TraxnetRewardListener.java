// Stand-in for Traxnet SDK: the global listener told when a show finished. Not the real SDK.
package ee.traxnet.sdk;

public interface TraxnetRewardListener {
    void onAdShowFinished(TraxnetAd ad, boolean completed);
}
