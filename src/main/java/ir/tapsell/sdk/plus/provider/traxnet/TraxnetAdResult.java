/*
 * Wraps a loaded TraxnetAd as an AdResult. It passes the ad's own id to the base class and keeps
 * the ad for getAd.
 */
package ir.tapsell.sdk.plus.provider.traxnet;

import ee.traxnet.sdk.TraxnetAd;
import ir.tapsell.sdk.plus.core.AdResult;

/**
 * A loaded Traxnet ad; its id is the Traxnet ad id.
 */
public class TraxnetAdResult extends AdResult {
    private final TraxnetAd ad;

    public TraxnetAdResult(TraxnetAd ad) {
        super(ad.getId());
        this.ad = ad;
    }

    public TraxnetAd getAd() {
        return ad;
    }
}
