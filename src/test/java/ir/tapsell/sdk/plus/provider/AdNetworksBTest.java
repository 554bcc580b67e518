/*
 * Drives the ad-network adapters end to end through TapsellPlus against stubbed SDKs whose static
 * switches (failWith, placementState) choose a fill, a load failure or a playback failure. Each
 * test initializes with networks-b, then either requests a zone and shows the returned item or
 * loads a TapsellPlusBannerView. It then compares the exact strings its Events listener recorded,
 * so codes, messages and event order are all pinned. The switches and the static ids read as
 * "started" live on classes shared by every test, so resetStandIns runs around each test to keep
 * one test's settings out of the next.
 */
package ir.tapsell.sdk.plus.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.chartboost.sdk.Chartboost;
import com.mopub.common.MoPub;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubInterstitial;
import com.mopub.mobileads.MoPubView;
import com.unity3d.ads.UnityAds;
import com.vungle.warren.Vungle;

import ir.tapsell.sdk.plus.SdkTestCase;
import ir.tapsell.sdk.plus.TapsellPlus;
import ir.tapsell.sdk.plus.core.TapsellPlusAdItem;
import ir.tapsell.sdk.plus.core.TapsellPlusBannerView;
import ir.tapsell.sdk.plus.provider.mopub.MoPubInterstitialResult;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.util.Arrays;
import java.util.List;

/**
 * Chartboost, MoPub, Unity Ads and Vungle served through TapsellPlus with the config networks-b.json.
 */
public class AdNetworksBTest extends SdkTestCase {

    /**
     * Running both before and after each test means a switch left set by a failing test still
     * cannot reach the next one, whichever order JUnit picks.
     */
    @Before
    @After
    public void resetStandIns() throws Exception {
        // A null failWith and the READY state are the settings under which every load and show
        // succeeds.
        Chartboost.failWith = null;
        MoPub.failWith = null;
        UnityAds.placementState = UnityAds.PlacementState.READY;
        Vungle.failWith = null;
        // The adapters skip initialization while their SDK reports started.
        setStatic(MoPub.class, "adUnitId", null);
        setStatic(UnityAds.class, "gameId", null);
        setStatic(Vungle.class, "appId", null);
    }

    /**
     * The wait ends at the first closed or error event. The returned list is the listener's own
     * list, not a copy, so any later event would still land in it.
     */
    private List<String> show(TapsellPlusAdItem item) {
        final Events events = new Events();
        TapsellPlus.showAd(activity, item, events);
        await(() -> events.list.stream().anyMatch(e -> e.startsWith("closed") || e.startsWith("error")));
        return events.list;
    }

    /**
     * Asserting exactly "ready" first makes a failed load fail the test here, instead of surfacing
     * as a confusing show result.
     */
    private List<String> show(String zoneId) {
        Events loaded = request(zoneId);
        assertEquals(Arrays.asList("ready"), loaded.list);
        return show(loaded.item);
    }

    /**
     * After the first event, the simple class name of the view placed as first child is appended.
     * A filled MoPub banner therefore reads ["filled", "MoPubView"], while a refused one has no
     * child and stays ["error 102"].
     */
    private Events banner(String zoneId) {
        final Events events = new Events();
        TapsellPlusBannerView view = new TapsellPlusBannerView(activity);
        view.setListener(events);
        view.setZoneId(zoneId);
        view.loadAd();
        await(() -> !events.list.isEmpty());
        if (view.getChildCount() > 0) {
            events.list.add(view.getChildAt(0).getClass().getSimpleName());
        }
        return events;
    }

    @Test
    public void chartboostLoadsAfterStartAndShows() {
        initialize("networks-b");
        Events first = request("cb-int");
        // A cached location answers at once, without a turn of the main looper.
        Events second = new Events();
        TapsellPlus.requestAd(activity, "cb-int", second);
        // No await between requestAd and this assertion, so the "ready" must already be recorded
        // when requestAd returns.
        assertEquals(Arrays.asList("ready"), second.list);

        // The stub drops the location from its cache on show, so the same item's second show ends
        // in error 300 without an opened event.
        assertEquals(Arrays.asList("opened", "closed true"), show(first.item));
        assertEquals(Arrays.asList("error 300 Ad not ready!"), show(first.item));
        // The reward 10 comes from the stub's fixed amount and sits between opened and closed.
        assertEquals(Arrays.asList("opened", "reward 10", "closed true"), show("cb-rew"));
    }

    @Test
    public void chartboostReportsCacheFailureAndRefusesBanner() {
        initialize("networks-b");
        // The code is captured when the cache call is made, so it must be set before the request.
        // Code 7 reaches the listener unchanged, with a message naming the zone.
        Chartboost.failWith = 7;
        assertEquals(Arrays.asList("error 7 no provider filled zone: cb-rew"), request("cb-rew").list);
        // The Chartboost banner zone gets code 102 with no message and places no child view.
        assertEquals(Arrays.asList("error 102"), banner("cb-banner").list);
    }

    @Test
    public void moPubServesInterstitialRewardedAndBanner() {
        initialize("networks-b");
        Events interstitial = request("mopub-int");
        // The result is cast to reach the MoPubInterstitial itself, so its ready flag can be
        // checked before and after the show.
        MoPubInterstitial ad = ((MoPubInterstitialResult) interstitial.item.getResult()).getInterstitial();
        assertTrue(ad.isReady());
        assertEquals(Arrays.asList("opened", "closed true"), show(interstitial.item));
        assertFalse(ad.isReady());
        // This "Mopub ad not ready!" text differs from the rewarded one below, and each is
        // asserted exactly.
        assertEquals(Arrays.asList("error 300 Mopub ad not ready!"), show(interstitial.item));

        // Each rewarded unit keeps its own listener while others load and show.
        Events rewarded = new Events();
        TapsellPlus.requestAd(activity, "mopub-rew", rewarded);
        // While this request is waited on, the two "mopub-rew" requests are still pending. Showing
        // another unit in between must not steal their callbacks.
        Events other = request("mopub-rew-2");
        Events third = new Events();
        TapsellPlus.requestAd(activity, "mopub-rew", third);
        assertEquals(Arrays.asList("opened", "reward coins", "closed true"), show(other.item));
        // The third request may not have answered yet when the other unit's show ends, so this
        // wait keeps the next assertion from racing it.
        await(() -> !third.list.isEmpty());
        assertEquals(Arrays.asList("ready"), rewarded.list);
        assertEquals(Arrays.asList("ready"), other.list);
        assertEquals(Arrays.asList("ready"), third.list);
        assertEquals(Arrays.asList("opened", "reward coins", "closed true"), show(rewarded.item));
        assertEquals(Arrays.asList("error 300 MoPub rewarded video not ready!"), show(rewarded.item));

        assertEquals(Arrays.asList("filled", "MoPubView"), banner("mopub-banner").list);
    }

    @Test
    public void moPubReportsLoadAndPlaybackErrors() {
        initialize("networks-b");
        Events rewarded = request("mopub-rew");
        // The switch is set after the load succeeded, so only playback fails. VIDEO_PLAYBACK_ERROR
        // surfaces as code 2 with the enum name in the message.
        MoPub.failWith = MoPubErrorCode.VIDEO_PLAYBACK_ERROR;
        assertEquals(Arrays.asList("error 2 MoPub playback error: VIDEO_PLAYBACK_ERROR"), show(rewarded.item));

        MoPub.failWith = MoPubErrorCode.NO_FILL;
        // NO_FILL gives code 1 on a request, but the banner path reports only "error 0" with no
        // message.
        assertEquals(Arrays.asList("error 1 no provider filled zone: mopub-int"), request("mopub-int").list);
        assertEquals(Arrays.asList("error 0"), banner("mopub-banner").list);
    }

    @Test
    public void unityShowsRewardedAndRefusesBanner() {
        initialize("networks-b");
        // Unlike Chartboost, the Unity reward arrives after "closed true", and its value is the
        // zone id.
        assertEquals(Arrays.asList("opened", "closed true", "reward unity-rew"), show("unity-rew"));
        assertEquals(Arrays.asList("error 102"), banner("unity-banner").list);
    }

    @Test
    public void unityPlacementStatesGiveTheirCodes() {
        initialize("networks-b");
        Events loaded = request("unity-rew");
        // Changing the state after a successful load makes the show fail with 301. The requests
        // below then map NOT_AVAILABLE to 102, DISABLED to 101, WAITING to 0, and NO_FILL to a
        // "noAd" event instead of an error.
        UnityAds.placementState = UnityAds.PlacementState.NOT_AVAILABLE;
        assertEquals(Arrays.asList("error 301 show error!"), show(loaded.item));

        assertEquals(Arrays.asList("error 102 no provider filled zone: unity-rew"), request("unity-rew").list);
        UnityAds.placementState = UnityAds.PlacementState.DISABLED;
        assertEquals(Arrays.asList("error 101 no provider filled zone: unity-rew"), request("unity-rew").list);
        UnityAds.placementState = UnityAds.PlacementState.WAITING;
        assertEquals(Arrays.asList("error 0 no provider filled zone: unity-rew"), request("unity-rew").list);
        UnityAds.placementState = UnityAds.PlacementState.NO_FILL;
        assertEquals(Arrays.asList("noAd"), request("unity-rew").list);
    }

    @Test
    public void vunglePlaysRewardedAndRefusesBanner() {
        initialize("networks-b");
        Events loaded = request("vungle-rew");
        // The reward follows the close, as with Unity. The repeat show of the same item gets error
        // 300.
        assertEquals(Arrays.asList("opened", "closed true", "reward vungle-rew"), show(loaded.item));
        assertEquals(Arrays.asList("error 300 Vungle ad not ready!"), show(loaded.item));
        assertEquals(Arrays.asList("error 102"), banner("vungle-banner").list);
    }

    @Test
    public void vungleReportsLoadAndPlayErrors() {
        initialize("networks-b");
        Events loaded = request("vungle-rew");
        // The string becomes the show's error message with code 301. While still set, it also
        // makes the next load fail with code 0.
        Vungle.failWith = "player broke";
        assertEquals(Arrays.asList("error 301 player broke"), show(loaded.item));
        assertEquals(Arrays.asList("error 0 no provider filled zone: vungle-rew"), request("vungle-rew").list);
    }
}
