/*
 * Runs TapsellPlus end to end against the config server. It covers initialization and which
 * providers it starts, requesting and showing ads, waterfall fallback and error codes, and
 * requests before or without a config. Tapsell.fill sets what the Tapsell network answers to each
 * load. manager and registeredProvider read the AdProviderManager and its provider map by
 * reflection to check registration.
 */
package ir.tapsell.sdk.plus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import ir.tapsell.sdk.Tapsell;
import ir.tapsell.sdk.plus.core.AdProvider;
import ir.tapsell.sdk.plus.core.AdProviderManager;
import ir.tapsell.sdk.plus.core.TapsellPlusManager;
import ir.tapsell.sdk.plus.core.TapsellPlusAdItem;
import ir.tapsell.sdk.plus.provider.tapsell.TapsellAdProvider;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class TapsellPlusTest extends SdkTestCase {

    @Before
    public void resetNetwork() {
        // Each test starts from REWARDED, so a fill set by an earlier test does not carry over.
        Tapsell.fill = Tapsell.Fill.REWARDED;
    }

    private AdProviderManager manager() throws Exception {
        Field field = TapsellPlusManager.class.getDeclaredField("adProviderManager");
        field.setAccessible(true);
        return (AdProviderManager) field.get(TapsellPlus.getMediationManager());
    }

    /**
     * Returns null for a name that was never registered, which is how the Absent provider is
     * checked.
     */
    private AdProvider registeredProvider(String name) throws Exception {
        Field field = AdProviderManager.class.getDeclaredField("providerMap");
        field.setAccessible(true);
        return ((Map<String, AdProvider>) field.get(manager())).get(name);
    }

    @Test
    public void initializeFetchesConfigAndInitializesItsProviders() throws Exception {
        assertEquals(7, TapsellPlus.getVersion());
        final int[] notified = {0};
        TapsellPlus.addInitializeListener((observable, arg) -> notified[0]++);

        initialize("core");

        assertTrue(TapsellPlus.isInitialized());
        assertEquals(1, notified[0]);
        // Vungle must be registered, or isInitialized would be called on null; it still stays
        // uninitialized under the core config.
        assertTrue(registeredProvider("Tapsell").isInitialized());
        assertTrue(registeredProvider("AppBrain").isInitialized());
        assertFalse(registeredProvider("Vungle").isInitialized());

        Object baseManager = TapsellPlus.getBaseManager();
        // A second initialize with another key and user is ignored: the same base manager stays,
        // listeners are not notified again, and the version is unchanged.
        TapsellPlus.initialize("other", "user-2", activity);
        assertSame(baseManager, TapsellPlus.getBaseManager());
        assertEquals(1, notified[0]);
        assertEquals(7, TapsellPlus.getVersion());
    }

    @Test
    public void requestedAdsShowWithTheirRewards() {
        initialize("core");
        List<String> rewards = new ArrayList<>();
        TapsellPlus.setRewardCallback((item, reward) -> rewards.add(item.getZoneId()));

        Events rewarded = request("rewarded");
        TapsellPlusAdItem item = rewarded.item;
        assertEquals("rewarded", item.getZoneId());
        assertEquals("Tapsell", item.getProvider());
        // The item id is the provider name and the provider's ad id, joined by a colon.
        assertEquals("Tapsell:" + item.getProviderId(), item.getId());
        TapsellPlus.showAd(activity, item, rewarded);
        // A rewarded show reports "closed true", then the reward with a null reward text, then
        // "closed false".
        assertEquals(Arrays.asList("ready", "opened", "closed true", "reward null", "closed false"), rewarded.list);
        assertTrue(item.isDisplayed());

        // NOT_REWARDED gives an ad that closes without a reward, so the global reward callback
        // holds only the rewarded zone at the end.
        Tapsell.fill = Tapsell.Fill.NOT_REWARDED;
        Events interstitial = request("interstitial");
        assertFalse(interstitial.item.isDisplayed());
        interstitial.item.show(activity, interstitial);
        assertEquals(Arrays.asList("ready", "opened", "closed true", "closed false"), interstitial.list);
        assertTrue(interstitial.item.isDisplayed());
        assertEquals(Arrays.asList("rewarded"), rewards);
    }

    @Test
    public void waterfallFallsToTheNextProviderAndReportsTheLastFailure() throws Exception {
        initialize("core");
        // addIfDependencyExists leaves no entry under the name when the listed class cannot be
        // found.
        manager().addIfDependencyExists("Absent", new String[]{"com.example.AbsentSdk"}, TapsellAdProvider.class);
        assertEquals(null, registeredProvider("Absent"));
        assertEquals("Tapsell", request("waterfall").item.getProvider());

        // NO_AD at the end of the waterfall comes back as noAd, NO_NETWORK as noNetwork and ERROR
        // as code 0 with a message. The absent zone gives 104, and an unknown zone's message names
        // that zone.
        Tapsell.fill = Tapsell.Fill.NO_AD;
        assertEquals(Arrays.asList("noAd"), request("waterfall").list);
        Tapsell.fill = Tapsell.Fill.NO_NETWORK;
        assertEquals(Arrays.asList("noNetwork"), request("interstitial").list);
        Tapsell.fill = Tapsell.Fill.ERROR;
        assertTrue(request("interstitial").list.get(0).startsWith("error 0 "));
        assertTrue(request("absent").list.get(0).startsWith("error 104 "));
        assertTrue(request("no-such-zone").list.get(0).contains("no-such-zone"));
    }

    @Test(expected = IllegalStateException.class)
    public void requestBeforeInitializeThrows() {
        // No initialize here, so the managers that resetSdk nulled are still null.
        TapsellPlus.requestAd(activity, "interstitial", new Events());
    }

    @Test
    public void failedConfigFetchIsLoggedAndKeepsTheEmptyConfig() {
        TapsellPlus.initialize("unknown-app", "user-1", activity);
        // The fetch for unknown-app fails with a 404 that ConfigManager logs. The request then
        // runs against the empty config and fails with code 0.
        await(() -> ShadowLog.getLogsForTag("ConfigManager").size() > 0);
        assertTrue(ShadowLog.getLogsForTag("ConfigManager").get(0).msg.contains("404"));
        assertTrue(request("interstitial").list.get(0).startsWith("error 0 "));
    }
}
