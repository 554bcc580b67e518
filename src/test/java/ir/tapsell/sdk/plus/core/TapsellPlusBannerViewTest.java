package ir.tapsell.sdk.plus.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import ir.tapsell.sdk.Tapsell;
import ir.tapsell.sdk.bannerads.TapsellBannerView;
import ir.tapsell.sdk.plus.SdkTestCase;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Arrays;

public class TapsellPlusBannerViewTest extends SdkTestCase {

    @Test
    public void viewFromLayoutAttributesLoadsOnceTheConfigArrives() {
        Tapsell.fill = Tapsell.Fill.REWARDED;
        int attr = activity.getResources().getIdentifier("tapsell_mediator_zone_id", "attr", "ir.tapsell.sdk.plus");
        TapsellPlusBannerView view = new TapsellPlusBannerView(activity,
                Robolectric.buildAttributeSet().addAttribute(attr, "banner").build());
        Events events = new Events();
        view.setListener(events);
        assertEquals("banner", view.getZoneId());

        // The load that initialization starts fails, as the config has not come yet; the config
        // retries it.
        initialize("host");
        await(() -> events.list.contains("filled"));
        assertEquals(Arrays.asList("error 0", "filled"), events.list);
        assertEquals(1, view.getChildCount());
        assertTrue(view.getChildAt(0) instanceof TapsellBannerView);
    }

    @Test
    public void zoneSetInCodeLoadsAndBadLoadsThrow() {
        TapsellPlusBannerView view = new TapsellPlusBannerView(activity);
        try {
            view.loadAd();
            throw new AssertionError("loaded before initialize");
        } catch (RuntimeException expected) {
            assertTrue(expected.getMessage().contains("initialize"));
        }
        initialize("host");
        try {
            view.loadAd();
            throw new AssertionError("loaded without a zone");
        } catch (RuntimeException expected) {
            assertTrue(expected.getMessage().contains("zone Id"));
        }

        Tapsell.fill = Tapsell.Fill.NO_AD;
        Events events = new Events();
        view.setListener(events);
        view.setZoneId("banner");
        view.loadAd();
        await(() -> !events.list.isEmpty());
        Tapsell.fill = Tapsell.Fill.REWARDED;
        view.loadAd();
        await(() -> events.list.size() == 2);
        assertEquals(Arrays.asList("noAd", "filled"), events.list);
        assertEquals(1, view.getChildCount());
    }
}
