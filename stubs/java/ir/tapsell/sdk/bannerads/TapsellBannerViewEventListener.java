// Stand-in for Tapsell SDK: events of a banner view. Not the real SDK.
package ir.tapsell.sdk.bannerads;

public interface TapsellBannerViewEventListener {
    void onRequestFilled();

    void onNoAdAvailable();

    void onError(String message);

    void onNoNetwork();

    void onHideBannerView();
}
