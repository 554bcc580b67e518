package ir.tapsell.sdk.plus.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import ee.traxnet.sdk.Traxnet;
import ee.traxnet.sdk.bannerads.TraxnetBannerView;
import ir.tapsell.sdk.Tapsell;
import ir.tapsell.sdk.plus.SdkTestCase;
import ir.tapsell.sdk.plus.TapsellPlus;
import ir.tapsell.sdk.plus.callback.TapsellPlusBannerListener;
import ir.tapsell.sdk.plus.callback.TapsellPlusRequestAdCallback;
import ir.tapsell.sdk.plus.callback.TapsellPlusShowAdCallback;
import ir.tapsell.sdk.plus.core.TapsellPlusAdItem;
import ir.tapsell.sdk.plus.core.TapsellPlusBannerView;
import ir.tapsell.sdk.plus.provider.traxnet.TraxnetAdResult;

import org.junit.Before;
import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Traxnet zones through TapsellPlus (issue 4), and the reward path of the Tapsell adapter, which
 * works the same way.
 */
public class TraxnetTest extends SdkTestCase {

    @Before
    public void resetNetworks() {
        Traxnet.fill = Traxnet.Fill.REWARDED;
        Tapsell.fill = Tapsell.Fill.REWARDED;
    }

    /** The loaded item, or "no ad", "no network", "error <code>". */
    private Object request(String zoneId) {
        final Object[] result = {null};
        TapsellPlus.requestAd(activity, zoneId, new TapsellPlusRequestAdCallback() {
            @Override
            public void onAdReady(TapsellPlusAdItem adItem) {
                result[0] = adItem;
            }

            @Override
            public void onError(int code, String message) {
                result[0] = "error " + code;
            }

            @Override
            public void onNoAdAvailable() {
                result[0] = "no ad";
            }

            @Override
            public void onNoNetwork() {
                result[0] = "no network";
            }
        });
        await(() -> result[0] != null);
        return result[0];
    }

    private List<String> show(TapsellPlusAdItem item) {
        final List<String> events = new ArrayList<>();
        TapsellPlus.showAd(activity, item, new TapsellPlusShowAdCallback() {
            @Override
            public void onAdOpened() {
                events.add("opened");
            }

            @Override
            public void onAdClosed(boolean completed) {
                events.add("closed " + completed);
            }

            @Override
            public void onReward(TapsellPlusAdItem adItem, String reward) {
                events.add("reward");
            }

            @Override
            public void onError(int code, String message) {
                events.add("error " + code);
            }
        });
        idle();
        return events;
    }

    @Test
    public void rewardedAdsShowWithRewardFromGlobalListener() {
        initialize("traxnet");
        final List<String> rewarded = new ArrayList<>();
        TapsellPlus.setRewardCallback((item, reward) -> rewarded.add(item.getZoneId()));
        TapsellPlusAdItem traxnetAd = (TapsellPlusAdItem) request("traxnet-rewarded");
        assertTrue(traxnetAd.getResult() instanceof TraxnetAdResult);
        // The global listener reports the completed close and reward before the show's own close.
        List<String> expected = Arrays.asList("opened", "closed true", "reward", "closed false");
        assertEquals(expected, show(traxnetAd));
        assertEquals(expected, show((TapsellPlusAdItem) request("tapsell-rewarded")));
        assertEquals(Arrays.asList("traxnet-rewarded", "tapsell-rewarded"), rewarded);
    }

    @Test
    public void plainAdShowsWithoutReward() {
        Traxnet.fill = Traxnet.Fill.NOT_REWARDED;
        initialize("traxnet");
        TapsellPlusAdItem item = (TapsellPlusAdItem) request("traxnet-interstitial");
        assertEquals(Arrays.asList("opened", "closed true", "closed false"), show(item));
    }

    @Test
    public void failedLoadsReportTheirKind() {
        initialize("traxnet");
        Traxnet.fill = Traxnet.Fill.NO_AD;
        assertEquals("no ad", request("traxnet-interstitial"));
        Traxnet.fill = Traxnet.Fill.NO_NETWORK;
        assertEquals("no network", request("traxnet-interstitial"));
        Traxnet.fill = Traxnet.Fill.ERROR;
        assertEquals("error 0", request("traxnet-interstitial"));
        assertEquals("error 0", loadBanner("traxnet-banner"));
    }

    @Test
    public void bannerZoneFillsWithTraxnetViewOfTheSizeOption() {
        initialize("traxnet");
        assertBanner("traxnet-banner", 300, 250);
        assertBanner("traxnet-banner-unknown", 320, 50);
    }

    private void assertBanner(String zoneId, int width, int height) {
        TapsellPlusBannerView bannerView = new TapsellPlusBannerView(activity);
        assertEquals("filled", loadBanner(bannerView, zoneId));
        View child = bannerView.getChildAt(0);
        assertTrue(child instanceof TraxnetBannerView);
        assertEquals(width, child.getMinimumWidth());
        assertEquals(height, child.getMinimumHeight());
    }

    private String loadBanner(String zoneId) {
        return loadBanner(new TapsellPlusBannerView(activity), zoneId);
    }

    private String loadBanner(TapsellPlusBannerView bannerView, String zoneId) {
        final String[] result = {null};
        bannerView.setListener(new TapsellPlusBannerListener() {
            @Override
            public void onRequestFilled() {
                result[0] = "filled";
            }

            @Override
            public void onNoAdAvailable() {
                result[0] = "no ad";
            }

            @Override
            public void onNoNetwork() {
                result[0] = "no network";
            }

            @Override
            public void onError(int code) {
                result[0] = "error " + code;
            }
        });
        bannerView.setZoneId(zoneId);
        bannerView.loadAd();
        await(() -> result[0] != null);
        return result[0];
    }
}
