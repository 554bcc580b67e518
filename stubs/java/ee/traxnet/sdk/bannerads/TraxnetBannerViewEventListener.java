// Stand-in for Traxnet SDK: events of a banner view. Not the real SDK.
package ee.traxnet.sdk.bannerads;

public interface TraxnetBannerViewEventListener {
    void onRequestFilled();

    void onNoAdAvailable();

    void onError(String message);

    void onNoNetwork();

    void onHideBannerView();
}
