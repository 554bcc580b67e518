/*
 * Wraps a loaded TapsellAd as an AdResult. It passes the ad's own id to the base class and keeps
 * the ad for getAd.
 */
package ir.tapsell.sdk.plus.provider.tapsell;

import ir.tapsell.sdk.TapsellAd;
import ir.tapsell.sdk.plus.core.AdResult;

/**
 * A loaded Tapsell ad; its id is the Tapsell ad id.
 */
public class TapsellAdResult extends AdResult {
    private final TapsellAd ad;

    public TapsellAdResult(TapsellAd ad) {
        super(ad.getId());
        this.ad = ad;
    }

    public TapsellAd getAd() {
        return ad;
    }
}
