/*
 * Checks AdMob, AdColony and AppBrain ads served through TapsellPlus under the networks-a config.
 * show requests a zone, expects exactly one ready, shows the item and waits for a close or an
 * error. banner loads a banner view built in code and waits for its first callback.
 */
package ir.tapsell.sdk.plus.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.net.Uri;

import com.adcolony.sdk.AdColony;
import com.appbrain.AppBrainBanner;
import com.appbrain.AppBrainInitProvider;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import ir.tapsell.sdk.plus.SdkTestCase;
import ir.tapsell.sdk.plus.TapsellPlus;
import ir.tapsell.sdk.plus.core.TapsellPlusBannerView;
import ir.tapsell.sdk.plus.provider.admob.AdmobInterstitialAd;

import org.junit.Before;
import org.junit.Test;

import java.util.Arrays;

/**
 * AdMob, AdColony and AppBrain served through TapsellPlus with the config networks-a.json.
 */
public class AdNetworksATest extends SdkTestCase {

    @Before
    public void resetStandIns() {
        // These static switches live across tests, so each one is reset: no AdMob load error,
        // AdColony grants rewards, and AppBrain's record of init calls is empty.
        MobileAds.loadError = 0;
        AdColony.grantRewards = true;
        AppBrainInitProvider.initializedWith.clear();
        initialize("networks-a");
    }

    private Events show(String zoneId) {
        Events loaded = request(zoneId);
        assertEquals(Arrays.asList("ready"), loaded.list);
        final Events events = new Events();
        TapsellPlus.showAd(activity, loaded.item, events);
        // Waits for an ending event, since opened and reward arrive first; a show that neither
        // closes nor fails times out in await.
        await(() -> events.list.stream().anyMatch(e -> e.startsWith("closed") || e.startsWith("error")));
        return events;
    }

    private TapsellPlusBannerView banner(String zoneId, final Events events) {
        TapsellPlusBannerView view = new TapsellPlusBannerView(activity);
        view.setListener(events);
        view.setZoneId(zoneId);
        view.loadAd();
        await(() -> !events.list.isEmpty());
        return view;
    }

    @Test
    public void admobServesInterstitialRewardedAndBanner() {
        Events loaded = request("admob-int");
        // getResult is cast to AdmobInterstitialAd to reach the network ad and read the unit id it
        // was loaded with.
        assertEquals("ca/app/1", ((AdmobInterstitialAd) loaded.item.getResult()).getAd().getAdUnitId());
        assertEquals(Arrays.asList("opened", "closed true"), show("admob-int").list);
        assertEquals(Arrays.asList("opened", "reward coins", "closed true"), show("admob-rew").list);

        Events events = new Events();
        AdView adView = (AdView) banner("admob-banner", events).getChildAt(0);
        assertEquals(Arrays.asList("filled"), events.list);
        assertEquals("ca/app/3", adView.getAdUnitId());
        // 320 by 50 is AdMob's standard banner size.
        assertEquals(320, adView.getAdSize().getWidth());
        assertEquals(50, adView.getAdSize().getHeight());
    }

    @Test
    public void admobLoadErrorReachesCallbacks() {
        // A nonzero loadError makes AdMob loads fail with that code, which reaches both the
        // request callback and the banner listener unchanged.
        MobileAds.loadError = 3;
        assertTrue(request("admob-rew").list.get(0).startsWith("error 3 "));
        Events events = new Events();
        banner("admob-banner", events);
        assertEquals(Arrays.asList("error 3"), events.list);
    }

    @Test
    public void adColonyRewardsOnlyWhereGranted() {
        // With grants off, the interstitial closes false with no reward. With grants on, the
        // rewarded zone gives "reward coins" and then closes true.
        AdColony.grantRewards = false;
        assertEquals(Arrays.asList("opened", "closed false"), show("colony-int").list);
        AdColony.grantRewards = true;
        assertEquals(Arrays.asList("opened", "reward coins", "closed true"), show("colony-rew").list);
    }

    @Test
    public void adColonyRefusesBanner() {
        Events events = new Events();
        banner("colony-banner", events);
        // AdColony's banner ends in error 102 rather than a fill.
        assertEquals(Arrays.asList("error 102"), events.list);
    }

    @Test
    public void appBrainServesInterstitialAndBannerAndInitProvider() {
        assertEquals(Arrays.asList("opened", "closed false"), show("brain-int").list);

        Events events = new Events();
        TapsellPlusBannerView view = banner("brain-banner", events);
        assertEquals(Arrays.asList("filled"), events.list);
        assertTrue(view.getChildAt(0) instanceof AppBrainBanner);

        // The manifest's provider is created on the first call to its authority and forwards to
        // AppBrain's, which is created once, with its context.
        assertNull(activity.getContentResolver().getType(Uri.parse("content://ir.tapsell.sdk.plus.appbrain.init/x")));
        // The getType call above is only there to create the provider; its null result is checked,
        // and AppBrain's init must have run exactly once with a non-null context.
        assertEquals(1, AppBrainInitProvider.initializedWith.size());
        assertNotNull(AppBrainInitProvider.initializedWith.get(0));
    }

    @Test
    public void appBrainRefusesRewarded() {
        // A rewarded zone on AppBrain ends in noAd, not an error.
        assertEquals(Arrays.asList("noAd"), request("brain-rew").list);
    }
}
