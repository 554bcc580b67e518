/*
 * Holds the text and image fields of one Tapsell native banner together with the SDK ad object
 * they belong to, which TapsellPlusTapsellNativeBannerAd passes on when recording clicks and
 * impressions. Every field is set once by the constructor and only read through getters
 * afterwards; the class implements NoProguard.
 */
package ir.tapsell.sdk.plus.provider.tapsell;

import ir.tapsell.sdk.nativeads.TapsellNativeBannerAd;
import ir.tapsell.sdk.plus.NoProguard;

public class TapsellNativeAd implements NoProguard {

    private String title;
    private String description;
    private String callToAction;
    private String portraitBannerImage;
    private String landscapeBannerImage;
    private String icon;
    private TapsellNativeBannerAd ad;

    /**
     * Package-private, so only code in this package creates instances; values are stored exactly
     * as given, nulls included.
     */
    TapsellNativeAd(TapsellNativeBannerAd ad, String title, String description, String callToAction, String portraitBannerImage, String landscapeBannerImage, String icon) {
        this.ad = ad;
        this.title = title;
        this.description = description;
        this.callToAction = callToAction;
        this.portraitBannerImage = portraitBannerImage;
        this.landscapeBannerImage = landscapeBannerImage;
        this.icon = icon;
    }

    public TapsellNativeBannerAd getAd() {
        return ad;
    }

    public String getCallToAction() {
        return callToAction;
    }

    public String getDescription() {
        return description;
    }

    public String getIcon() {
        return icon;
    }

    public String getLandscapeBannerImage() {
        return landscapeBannerImage;
    }

    public String getPortraitBannerImage() {
        return portraitBannerImage;
    }

    public String getTitle() {
        return title;
    }
}
