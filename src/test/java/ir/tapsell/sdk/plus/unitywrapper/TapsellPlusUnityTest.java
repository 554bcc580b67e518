/*
 * Tests the Unity bridge by calling the static TapsellPlusUnity entry points with a request id
 * plus a target object and method. The JSON messages captured by the UnityPlayer stub are parsed
 * into "requestId action event" strings and data fields. Before each test, the wrapper's private
 * static maps and banner layout are replaced by reflection, the banner registry and captured
 * messages are cleared, and initialization is awaited. Captured messages pile up during a test, so
 * each count passed to messages() is a running total, and indices count from the first message of
 * the test.
 */
package ir.tapsell.sdk.plus.unitywrapper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.RelativeLayout;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.unity3d.player.UnityPlayer;

import ir.tapsell.sdk.Tapsell;
import ir.tapsell.sdk.plus.SdkTestCase;
import ir.tapsell.sdk.plus.core.TapsellPlusBannerView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TapsellPlusUnityTest extends SdkTestCase {

    @Before
    public void startUnity() throws Exception {
        // Fresh maps mean ids handed out in an earlier test cannot be resolved here. The private
        // fields need setStatic, while the public banners map is cleared directly.
        setStatic(TapsellPlusUnity.class, "adItemMap", new HashMap<>());
        setStatic(TapsellPlusUnity.class, "nativeAds", new HashMap<>());
        setStatic(TapsellPlusUnity.class, "bannerLayout", null);
        TapsellPlusUnity.banners.clear();
        UnityPlayer.messages.clear();
        UnityPlayer.currentActivity = activity;
        Tapsell.fill = Tapsell.Fill.REWARDED;
        TapsellPlusUnity.initialize("host", "user-1");
        // Initialization must finish before any request, or the zones would not yet be known.
        awaitConfig();
    }

    /**
     * Waits for the given number of messages, all sent to Ads.OnMessage, and reads them.
     */
    private List<JsonObject> messages(int count) {
        // The wait is for at least count messages, and every message captured so far is parsed, so
        // the list can be longer than count.
        await(() -> UnityPlayer.messages.size() >= count);
        List<JsonObject> messages = new ArrayList<>();
        for (String message : UnityPlayer.messages) {
            assertTrue(message.startsWith("Ads.OnMessage {"));
            // The text after the first space is the JSON. For "Ads.OnMessage {...}" the prefix is
            // the object name and method joined by a dot, matching the "Ads" and "OnMessage"
            // arguments.
            messages.add(JsonParser.parseString(message.substring(message.indexOf(' ') + 1)).getAsJsonObject());
        }
        return messages;
    }

    /**
     * For requestId 1, action requestAd and event adReady, this gives "1 requestAd adReady".
     */
    private static String event(JsonObject message) {
        return message.get("requestId").getAsInt() + " " + message.get("action").getAsString() + " "
                + message.get("event").getAsString();
    }

    @Test
    public void requestedAdIsShownAndFailuresAreReported() {
        TapsellPlusUnity.requestAd("rewarded", 1, "Ads", "OnMessage");
        JsonObject ready = messages(1).get(0);
        assertEquals("1 requestAd adReady", event(ready));
        String id = ready.getAsJsonObject("data").get("id").getAsString();

        TapsellPlusUnity.showAd(id, 2, "Ads", "OnMessage");
        // Index 0 is still the adReady from the request, so the show's messages start at index 1.
        // The fourth message is not checked.
        List<JsonObject> shown = messages(4);
        assertEquals("2 showAd adClosed", event(shown.get(1)));
        assertTrue(shown.get(1).getAsJsonObject("data").get("completed").getAsBoolean());
        assertEquals("2 showAd reward", event(shown.get(2)));
        assertEquals(id, shown.get(2).getAsJsonObject("data").get("id").getAsString());

        TapsellPlusUnity.showAd("no-such-id", 3, "Ads", "OnMessage");
        TapsellPlusUnity.requestAd("no-ad", 4, "Ads", "OnMessage");
        TapsellPlusUnity.requestAd("no-such-zone", 5, "Ads", "OnMessage");
        // Exactly six, with requests 4 and 5 at indices 4 and 5, shows that the show of an unknown
        // id added no message ahead of them.
        List<JsonObject> failures = messages(6);
        assertEquals(6, failures.size());
        assertEquals("4 requestAd noAdAvailable", event(failures.get(4)));
        assertEquals("5 requestAd error", event(failures.get(5)));
        assertTrue(failures.get(5).getAsJsonObject("data").get("message").getAsString().contains("no-such-zone"));
    }

    @Test
    public void nativeAdIsSentWithItsContentAndRecordsClickAndImpression() {
        TapsellPlusUnity.requestNativeAd("native", 6, "Ads", "OnMessage");
        JsonObject ready = messages(1).get(0);
        // The action is reported as requestNativeBannerAd although the entry point called was
        // requestNativeAd.
        assertEquals("6 requestNativeBannerAd adReady", event(ready));
        JsonObject data = ready.getAsJsonObject("data");
        for (String key : new String[]{"title", "description", "callToAction", "portraitBannerImage",
                "landscapeBannerImage", "icon"}) {
            assertTrue(key, data.has(key));
        }
        String id = data.get("id").getAsString();
        TapsellPlusUnity.onNativeClicked(id);
        TapsellPlusUnity.onNativeShowed(id);
        // ShadowLog holds the Log calls made under this tag. Click then impression follows the
        // order of the two calls above.
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("TapsellNative");
        assertEquals(2, logs.size());
        assertTrue(logs.get(0).msg.startsWith("click ") && logs.get(1).msg.startsWith("impression "));
    }

    @Test
    public void standardBannerIsLaidAtItsGravityAndHiddenShownAndDestroyed() {
        // The gravity flags combine with bitwise or. TOP plus LEFT becomes the ALIGN_PARENT_TOP
        // and ALIGN_PARENT_LEFT rules, while gravity 0 below becomes the two centering rules.
        TapsellPlusUnity.requestStandardBannerAd("banner", TapsellPlusUnity.Gravity.TOP | TapsellPlusUnity.Gravity.LEFT,
                7, "Ads", "OnMessage");
        assertEquals("7 requestStandardBannerAd adReady", event(messages(1).get(0)));
        TapsellPlusBannerView banner = TapsellPlusUnity.banners.get("banner");
        int[] rules = ((RelativeLayout.LayoutParams) banner.getLayoutParams()).getRules();
        assertEquals(RelativeLayout.TRUE, rules[RelativeLayout.ALIGN_PARENT_TOP]);
        assertEquals(RelativeLayout.TRUE, rules[RelativeLayout.ALIGN_PARENT_LEFT]);
        // The single child is the filled ad view.
        assertEquals(1, banner.getChildCount());

        TapsellPlusUnity.hideStandardBannerAd("banner");
        assertEquals(View.GONE, banner.getVisibility());
        TapsellPlusUnity.showStandardBannerAd("banner");
        assertEquals(View.VISIBLE, banner.getVisibility());
        // The parent is taken before destroy, because afterwards the banner is no longer in it.
        RelativeLayout layout = (RelativeLayout) banner.getParent();
        TapsellPlusUnity.destroyStandardBannerAd("banner");
        // The removal is only seen after the looper has run.
        idle();
        assertEquals(0, layout.getChildCount());

        TapsellPlusUnity.requestStandardBannerAd("banner", 0, 8, "Ads", "OnMessage");
        // The earlier adReady stays at index 0, so this request's reply is at index 1.
        assertEquals("8 requestStandardBannerAd adReady", event(messages(2).get(1)));
        // The map is read again because it now holds the banner made by the second request.
        rules = ((RelativeLayout.LayoutParams) TapsellPlusUnity.banners.get("banner").getLayoutParams()).getRules();
        assertEquals(RelativeLayout.TRUE, rules[RelativeLayout.CENTER_VERTICAL]);
        assertEquals(RelativeLayout.TRUE, rules[RelativeLayout.CENTER_HORIZONTAL]);
    }
}
