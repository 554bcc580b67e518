/*
 * Plays the host app's side of the example. onCreate attaches the banner before calling
 * initialize, so the banner's first load runs without a config. The interstitial, rewarded and
 * native requests wait in a config observer. Each callback prints one line, and finished counts
 * the four endings that ExampleRunner waits for: banner filled, two ads closed and native banner
 * received.
 */
package ir.tapsell.sdk.plus.example;

import android.app.Activity;
import android.os.Bundle;

import ir.tapsell.sdk.plus.TapsellPlus;
import ir.tapsell.sdk.plus.callback.TapsellPlusBannerListener;
import ir.tapsell.sdk.plus.callback.TapsellPlusNativeBannerListener;
import ir.tapsell.sdk.plus.callback.TapsellPlusRequestAdCallback;
import ir.tapsell.sdk.plus.callback.TapsellPlusShowAdCallback;
import ir.tapsell.sdk.plus.core.TapsellPlusAdItem;
import ir.tapsell.sdk.plus.core.TapsellPlusBannerView;
import ir.tapsell.sdk.plus.core.data.TapsellPlusNativeBannerAd;
import ir.tapsell.sdk.plus.nativeads.TapsellPlusNativeBannerManager;
import ir.tapsell.sdk.plus.provider.tapsell.TapsellNativeAd;
import ir.tapsell.sdk.plus.provider.tapsell.TapsellPlusTapsellNativeBannerAd;

/**
 * The host app's part of the example: initializes TapsellPlus, loads a banner, and once the config
 * has come shows an interstitial and a rewarded ad and gets a native banner, printing every callback.
 */
public class ExampleActivity extends Activity {
    /**
     * Static so the runner can poll it without a handle to the listeners; it is only ever
     * incremented, by callbacks that run on the main looper.
     */
    static int finished = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final TapsellPlusBannerView banner = new TapsellPlusBannerView(this);
        banner.setZoneId("banner");
        banner.setListener(new TapsellPlusBannerListener() {
            public void onRequestFilled() {
                // The banner's first child is the view it was filled with, so its class name shows
                // which network served.
                print("banner", "filled with " + banner.getChildAt(0).getClass().getSimpleName());
                finished++;
            }

            public void onNoAdAvailable() {
                print("banner", "no ad");
            }

            public void onNoNetwork() {
                print("banner", "no network");
            }

            public void onError(int code) {
                print("banner", "error " + code + ", retried when the config comes");
            }
        });
        // Attached before initialize, so the error callback above is expected once, before the
        // config arrives.
        setContentView(banner);

        TapsellPlus.initialize("example-app", "example-user", this);
        TapsellPlus.setRewardCallback((item, reward) -> print("reward callback", item.getId()));
        // Registered after initialize and relying on the config arriving later. All three requests
        // wait for it, since a request against the empty config fails with code 0.
        TapsellPlus.getBaseManager().getConfigManager().registerObserver((observable, config) -> {
            requestAndShow("interstitial");
            requestAndShow("rewarded");
            getNativeBanner();
        });
    }

    private void requestAndShow(final String zoneId) {
        TapsellPlus.requestAd(this, zoneId, new TapsellPlusRequestAdCallback() {
            public void onAdReady(TapsellPlusAdItem item) {
                print(zoneId, "ready " + item.getId());
                // Shows the ad as soon as it is ready, from inside the request callback.
                item.show(ExampleActivity.this, new TapsellPlusShowAdCallback() {
                    public void onAdOpened() {
                        print(zoneId, "opened");
                    }

                    public void onAdClosed(boolean completed) {
                        print(zoneId, "closed, completed " + completed);
                        // Counted on close whether completed or not, so reaching four does not
                        // depend on a reward.
                        finished++;
                    }

                    public void onReward(TapsellPlusAdItem adItem, String reward) {
                        print(zoneId, "reward " + reward);
                    }

                    public void onError(int code, String message) {
                        print(zoneId, "show error " + code + " " + message);
                    }
                });
            }

            public void onError(int code, String message) {
                print(zoneId, "error " + code + " " + message);
            }

            public void onNoAdAvailable() {
                print(zoneId, "no ad");
            }

            public void onNoNetwork() {
                print(zoneId, "no network");
            }
        });
    }

    private void getNativeBanner() {
        TapsellPlusNativeBannerManager.getAd(this, "native", new TapsellPlusNativeBannerListener() {
            public void onSuccess(TapsellPlusNativeBannerAd ad) {
                // The cast holds only when the native zone is served by Tapsell; an ad from
                // another provider would throw ClassCastException here.
                TapsellNativeAd content = ((TapsellPlusTapsellNativeBannerAd) ad).getNativeAd();
                print("native", "title " + content.getTitle() + ", icon " + content.getIcon());
                // Records an impression and then a click right after printing, without putting any
                // view on screen.
                ad.onShown(ExampleActivity.this);
                ad.onClicked(ExampleActivity.this);
                finished++;
            }

            public void onNoAdAvailable() {
                print("native", "no ad");
            }

            public void onNoNetwork() {
                print("native", "no network");
            }

            public void onError(int code) {
                print("native", "error " + code);
            }
        });
    }

    static void print(String what, String event) {
        System.out.println("host " + what + ": " + event);
    }
}
