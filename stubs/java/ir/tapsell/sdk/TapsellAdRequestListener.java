// Stand-in for Tapsell SDK: listener of an ad request. Not the real SDK.
package ir.tapsell.sdk;

public interface TapsellAdRequestListener {
    void onAdAvailable(TapsellAd ad);

    void onError(String message);

    void onExpiring(TapsellAd ad);

    void onNoAdAvailable();

    void onNoNetwork();
}
