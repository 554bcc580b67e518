// Stand-in for Traxnet SDK: listener of an ad request. Not the real SDK.
package ee.traxnet.sdk;

public interface TraxnetAdRequestListener {
    void onAdAvailable(TraxnetAd ad);

    void onError(String message);

    void onExpiring(TraxnetAd ad);

    void onNoAdAvailable();

    void onNoNetwork();
}
