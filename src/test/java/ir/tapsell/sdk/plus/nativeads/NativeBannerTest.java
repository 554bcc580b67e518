/*
 * Tests native banners fetched through TapsellPlusNativeBannerManager under the native config. A
 * Tapsell zone yields an ad whose content mirrors the network ad and whose clicks and impressions
 * reach the network. A zone served otherwise, an unknown zone and a load with no ad each give a
 * bare error code.
 */
package ir.tapsell.sdk.plus.nativeads;

import static org.junit.Assert.assertEquals;

import ir.tapsell.sdk.Tapsell;
import ir.tapsell.sdk.nativeads.TapsellNativeBannerAd;
import ir.tapsell.sdk.plus.SdkTestCase;
import ir.tapsell.sdk.plus.provider.tapsell.TapsellNativeAd;
import ir.tapsell.sdk.plus.provider.tapsell.TapsellPlusTapsellNativeBannerAd;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Native banners through TapsellPlusNativeBannerManager.
 */
public class NativeBannerTest extends SdkTestCase {

    @Before
    public void resetNetwork() {
        Tapsell.fill = Tapsell.Fill.REWARDED;
    }

    private Events getAd(String zoneId) {
        final Events events = new Events();
        TapsellPlusNativeBannerManager.getAd(activity, zoneId, events);
        await(() -> !events.list.isEmpty());
        return events;
    }

    @Test
    public void tapsellZoneGivesAdWithContentThatRecordsClickAndImpression() {
        initialize("native");
        TapsellPlusTapsellNativeBannerAd ad = (TapsellPlusTapsellNativeBannerAd) getAd("native").nativeAd;
        TapsellNativeAd content = ad.getNativeAd();
        TapsellNativeBannerAd networkAd = content.getAd();
        // Compares all six fields at once, in the order NativeBannerHelper passes them to
        // TapsellNativeAd, so swapped fields fail.
        assertEquals(Arrays.asList(networkAd.getTitle(), networkAd.getDescription(), networkAd.getCallToActionText(),
                        networkAd.getPortraitImageUrl(), networkAd.getLandscapeImageUrl(), networkAd.getIconUrl()),
                Arrays.asList(content.getTitle(), content.getDescription(), content.getCallToAction(),
                        content.getPortraitBannerImage(), content.getLandscapeBannerImage(), content.getIcon()));

        ad.onClicked(activity);
        ad.onShown(activity);
        List<String> recorded = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("TapsellNative")) {
            recorded.add(item.msg);
        }
        // The network logs each recorded event under the TapsellNative tag, and the order must
        // follow the calls: click before impression.
        assertEquals(Arrays.asList("click " + networkAd.getId(), "impression " + networkAd.getId()), recorded);
    }

    @Test
    public void otherZonesAndFailedLoadsGiveErrors() {
        initialize("native");
        // native-traxnet gives 102. An unknown zone and a Tapsell load with no ad both give 0, the
        // code NativeBannerHelper uses for every load failure.
        assertEquals(Arrays.asList("error 102"), getAd("native-traxnet").list);
        assertEquals(Arrays.asList("error 0"), getAd("unknown-zone").list);
        Tapsell.fill = Tapsell.Fill.NO_AD;
        assertEquals(Arrays.asList("error 0"), getAd("native").list);
    }
}
