// Stand-in for Traxnet SDK: listener of one show. Not the real SDK.
package ee.traxnet.sdk;

public interface TraxnetAdShowListener {
    void onOpened(TraxnetAd ad);

    void onClosed(TraxnetAd ad);
}
