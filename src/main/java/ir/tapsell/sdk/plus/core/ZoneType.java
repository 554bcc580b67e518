/*
 * Zone kinds passed to providers, so one adapter can serve several kinds of request.
 */
package ir.tapsell.sdk.plus.core;

import ir.tapsell.sdk.plus.NoProguard;

/**
 * The zone types the config names, by these exact names.
 */
public enum ZoneType implements NoProguard {
    Interstitial,
    RewardedVideo,
    StandardBanner,
    NativeBanner
}
