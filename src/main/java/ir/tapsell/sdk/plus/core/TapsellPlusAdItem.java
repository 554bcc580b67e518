/*
 * Holds one loaded ad: its zone info, the provider info and provider result, the requested zone
 * id, and a displayed flag. The constructor and setDisplayed are package-private, so only core
 * classes create items and mark them shown. show simply forwards to TapsellPlus.showAd, so it
 * requires TapsellPlus to be initialized and ends in AdProviderManager.showAd.
 */
package ir.tapsell.sdk.plus.core;

import android.app.Activity;

import ir.tapsell.sdk.plus.NoProguard;
import ir.tapsell.sdk.plus.TapsellPlus;
import ir.tapsell.sdk.plus.callback.TapsellPlusShowAdCallback;
import ir.tapsell.sdk.plus.response.ad.ZoneInfo;
import ir.tapsell.sdk.plus.response.ad.ZoneProviderInfo;

public class TapsellPlusAdItem implements NoProguard {
    private final ZoneInfo zoneInfo;
    private final ZoneProviderInfo providerInfo;
    private final AdResult result;
    private boolean displayed = false;
    private String zoneId;

    TapsellPlusAdItem(ZoneProviderInfo providerInfo, ZoneInfo zoneInfo, AdResult result, String zoneId) {
        this.zoneInfo = zoneInfo;
        this.providerInfo = providerInfo;
        this.result = result;
        this.zoneId = zoneId;
    }

    /**
     * Joins the provider name and the provider's ad id with a colon, e.g. "AdMob" and "123" give
     * "AdMob:123"; returns null when there is no provider info.
     */
    public String getId(){
        if(providerInfo == null){
            return null;
        }
        return getProvider() + ":" + getProviderId();
    }

    public String getProvider(){
        return providerInfo.getProvider();
    }

    public String getProviderId(){
        // The id comes from the provider's result, not from the provider info.
        return result.getAdId();
    }

    public ZoneProviderInfo getProviderInfo() {
        return providerInfo;
    }

    public AdResult getResult() {
        return result;
    }

    public String getZoneId() {
        return zoneId;
    }

    public ZoneType getZoneType(){
        return zoneInfo.getZoneType();
    }

    public boolean isDisplayed() {
        return displayed;
    }

    /**
     * Called by AdProviderManager.showAd on the main thread; once set, the flag is never cleared.
     */
    void setDisplayed(){
        this.displayed = true;
    }

    public void show(Activity activity, TapsellPlusShowAdCallback callback){
        TapsellPlus.showAd(activity, this, callback);
    }
}
