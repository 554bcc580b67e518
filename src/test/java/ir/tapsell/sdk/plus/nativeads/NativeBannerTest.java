package ir.tapsell.sdk.plus.nativeads;

import static org.junit.Assert.assertEquals;

import ir.tapsell.sdk.Tapsell;
import ir.tapsell.sdk.nativeads.TapsellNativeBannerAd;
import ir.tapsell.sdk.plus.SdkTestCase;
import ir.tapsell.sdk.plus.callback.TapsellPlusNativeBannerListener;
import ir.tapsell.sdk.plus.core.data.TapsellPlusNativeBannerAd;
import ir.tapsell.sdk.plus.provider.tapsell.TapsellNativeAd;
import ir.tapsell.sdk.plus.provider.tapsell.TapsellPlusTapsellNativeBannerAd;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Native banners through TapsellPlusNativeBannerManager (issue 5).
 */
public class NativeBannerTest extends SdkTestCase {

    @Before
    public void resetNetwork() {
        Tapsell.fill = Tapsell.Fill.REWARDED;
    }

    /** The loaded ad, or "no ad", "no network", "error <code>". */
    private Object request(String zoneId) {
        final Object[] result = {null};
        TapsellPlusNativeBannerManager.getAd(activity, zoneId, new TapsellPlusNativeBannerListener() {
            @Override
            public void onSuccess(TapsellPlusNativeBannerAd ad) {
                result[0] = ad;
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
        await(() -> result[0] != null);
        return result[0];
    }

    @Test
    public void tapsellZoneGivesAdWithContentThatRecordsClickAndImpression() {
        initialize("native");
        TapsellPlusTapsellNativeBannerAd ad = (TapsellPlusTapsellNativeBannerAd) request("native");
        TapsellNativeAd content = ad.getNativeAd();
        TapsellNativeBannerAd networkAd = content.getAd();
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
        assertEquals(Arrays.asList("click " + networkAd.getId(), "impression " + networkAd.getId()), recorded);
    }

    @Test
    public void otherZonesAndFailedLoadsGiveErrors() {
        initialize("native");
        assertEquals("error 102", request("native-traxnet"));
        assertEquals("error 0", request("unknown-zone"));
        Tapsell.fill = Tapsell.Fill.NO_AD;
        assertEquals("error 0", request("native"));
    }
}
