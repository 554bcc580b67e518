/*
 * Tests TapsellPlusBannerView. A view built from layout attributes takes its zone id from them,
 * loads after the config arrives, and is registered with ConfigManager only while attached. A view
 * built in code throws on loads before initialize or without a zone, and can load again after a
 * no-ad answer.
 */
package ir.tapsell.sdk.plus.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;

import ir.tapsell.sdk.Tapsell;
import ir.tapsell.sdk.bannerads.TapsellBannerView;
import ir.tapsell.sdk.plus.SdkTestCase;
import ir.tapsell.sdk.plus.TapsellPlus;
import ir.tapsell.sdk.plus.base.manager.ConfigManager;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Collection;

public class TapsellPlusBannerViewTest extends SdkTestCase {

    /**
     * Reads the private observers collection of the given class; owner is null for a static field
     * such as TapsellPlus's.
     */
    private static Collection<?> observers(Class<?> type, Object owner) throws Exception {
        Field field = type.getDeclaredField("observers");
        field.setAccessible(true);
        return (Collection<?>) field.get(owner);
    }

    @Test
    public void viewFromLayoutAttributesLoadsOnceTheConfigArrives() throws Exception {
        Tapsell.fill = Tapsell.Fill.REWARDED;
        // Looks up the library's own zone-id attribute, so the attribute set carries what XML
        // inflation would pass to the constructor.
        int attr = activity.getResources().getIdentifier("tapsell_mediator_zone_id", "attr", "ir.tapsell.sdk.plus");
        TapsellPlusBannerView view = new TapsellPlusBannerView(activity,
                Robolectric.buildAttributeSet().addAttribute(attr, "banner").build());
        Events events = new Events();
        view.setListener(events);
        activity.setContentView(view);
        assertEquals("banner", view.getZoneId());

        // The load that initialization starts fails, as the config has not come yet; the config
        // retries it.
        initialize("host");
        await(() -> events.list.contains("filled"));
        // Exactly two callbacks, so the config's arrival causes one retry, not repeated loads.
        assertEquals(Arrays.asList("error 0", "filled"), events.list);
        assertEquals(1, view.getChildCount());
        assertTrue(view.getChildAt(0) instanceof TapsellBannerView);

        // The SDK holds the view only while it is attached.
        new TapsellPlusBannerView(activity);
        // Building another view adds nothing to TapsellPlus's static observers, so construction
        // alone registers nowhere there.
        assertTrue(observers(TapsellPlus.class, null).isEmpty());
        ConfigManager configManager = TapsellPlus.getBaseManager().getConfigManager();
        assertTrue(observers(ConfigManager.class, configManager).contains(view));
        ((ViewGroup) view.getParent()).removeView(view);
        // Both the removal and the later re-add are checked, so registration follows every detach
        // and attach, not just the first attach.
        assertFalse(observers(ConfigManager.class, configManager).contains(view));
        activity.setContentView(view);
        assertTrue(observers(ConfigManager.class, configManager).contains(view));
    }

    @Test
    public void zoneSetInCodeLoadsAndBadLoadsThrow() {
        TapsellPlusBannerView view = new TapsellPlusBannerView(activity);
        try {
            // Before initialize the exception message mentions initialize; after it, a view with
            // no zone gets one that mentions the zone Id.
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
        // A second loadAd on the same view after noAd succeeds and leaves a single child, not two
        // banners.
        view.loadAd();
        await(() -> events.list.size() == 2);
        assertEquals(Arrays.asList("noAd", "filled"), events.list);
        assertEquals(1, view.getChildCount());
    }
}
