/*
 * Checks the Traxnet adapter by setting Traxnet.fill before initialization or between requests,
 * then reading the event strings recorded for shows and banner loads. Shows are read after the
 * looper goes idle, since a Traxnet show reports two closed events. Banner checks inspect the
 * TraxnetBannerView placed as the banner's first child.
 */
package ir.tapsell.sdk.plus.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import ee.traxnet.sdk.Traxnet;
import ee.traxnet.sdk.bannerads.TraxnetBannerView;
import ir.tapsell.sdk.plus.SdkTestCase;
import ir.tapsell.sdk.plus.TapsellPlus;
import ir.tapsell.sdk.plus.core.TapsellPlusAdItem;
import ir.tapsell.sdk.plus.core.TapsellPlusBannerView;
import ir.tapsell.sdk.plus.provider.traxnet.TraxnetAdResult;

import org.junit.Before;
import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class TraxnetTest extends SdkTestCase {

    @Before
    public void resetNetworks() {
        // fill is static and some tests change it, so each test starts from REWARDED.
        Traxnet.fill = Traxnet.Fill.REWARDED;
    }

    /**
     * Waiting for idle rather than the first closed event lets the later "closed false" arrive
     * before the list is read.
     */
    private List<String> show(TapsellPlusAdItem item) {
        Events events = new Events();
        TapsellPlus.showAd(activity, item, events);
        idle();
        return events.list;
    }

    /**
     * Only the first recorded event is returned; the caller inspects the view's children for the
     * rest.
     */
    private String loadBanner(TapsellPlusBannerView bannerView, String zoneId) {
        final Events events = new Events();
        bannerView.setListener(events);
        bannerView.setZoneId(zoneId);
        bannerView.loadAd();
        await(() -> !events.list.isEmpty());
        return events.list.get(0);
    }

    @Test
    public void rewardedAdsShowWithRewardFromGlobalListener() {
        initialize("traxnet");
        final List<String> rewarded = new ArrayList<>();
        // The global callback records the zone id of each rewarded item, so the assertion below
        // proves it fired exactly once for this zone.
        TapsellPlus.setRewardCallback((item, reward) -> rewarded.add(item.getZoneId()));
        TapsellPlusAdItem traxnetAd = request("traxnet-rewarded").item;
        assertTrue(traxnetAd.getResult() instanceof TraxnetAdResult);
        // The global listener reports the completed close and reward before the show's own close.
        assertEquals(Arrays.asList("opened", "closed true", "reward null", "closed false"), show(traxnetAd));
        assertEquals(Arrays.asList("traxnet-rewarded"), rewarded);
    }

    @Test
    public void plainAdShowsWithoutReward() {
        Traxnet.fill = Traxnet.Fill.NOT_REWARDED;
        initialize("traxnet");
        // A non-rewarded fill drops the reward event, but both closed events remain.
        assertEquals(Arrays.asList("opened", "closed true", "closed false"), show(request("traxnet-interstitial").item));
    }

    @Test
    public void failedLoadsReportTheirKind() {
        initialize("traxnet");
        Traxnet.fill = Traxnet.Fill.NO_AD;
        // Changing fill after initialize affects the next request, so the fill is consulted at
        // request time.
        assertEquals(Arrays.asList("noAd"), request("traxnet-interstitial").list);
        Traxnet.fill = Traxnet.Fill.NO_NETWORK;
        assertEquals(Arrays.asList("noNetwork"), request("traxnet-interstitial").list);
        Traxnet.fill = Traxnet.Fill.ERROR;
        // Only the code is pinned here, since the message after "error 0 " is not asserted. The
        // banner path gives "error 0" alone.
        assertTrue(request("traxnet-interstitial").list.get(0).startsWith("error 0 "));
        assertEquals("error 0", loadBanner(new TapsellPlusBannerView(activity), "traxnet-banner"));
    }

    @Test
    public void bannerZoneFillsWithTraxnetViewOfTheSizeOption() {
        initialize("traxnet");
        // The first zone yields 300 by 250, the second 320 by 50. The sizes are read from the
        // view's minimum width and height.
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
}
