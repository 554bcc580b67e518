/*
 * Holds the loaded RewardedVideoAd for showing later. The no-argument base constructor gives it a
 * random UUID id.
 */
package ir.tapsell.sdk.plus.provider.admob;

import com.google.android.gms.ads.reward.RewardedVideoAd;

import ir.tapsell.sdk.plus.core.AdResult;

/**
 * A loaded Admob rewarded video. Admob gives no ad id, so the result gets a new one.
 */
public class AdmobRewardedVideoAd extends AdResult {
    private final RewardedVideoAd ad;

    public AdmobRewardedVideoAd(RewardedVideoAd ad) {
        this.ad = ad;
    }

    public RewardedVideoAd getAd() {
        return ad;
    }
}
