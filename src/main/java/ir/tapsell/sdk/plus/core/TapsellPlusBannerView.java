/*
 * Frame layout that loads one banner for a zone id and shows the returned view centered
 * horizontally. The zone id comes from the tapsell_mediator_zone_id XML attribute or setZoneId.
 * Loading is tried at construction, when TapsellPlus finishes initializing, and when the config
 * manager delivers a new ConfigResponse. The loading and loaded flags keep at most one request in
 * flight and stop all reloading after a success. The view observes config changes while attached,
 * unregisters on detach, and casts its context to Activity.
 */
package ir.tapsell.sdk.plus.core;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import ir.tapsell.sdk.plus.NoProguard;
import ir.tapsell.sdk.plus.TapsellPlus;
import ir.tapsell.sdk.plus.callback.TapsellPlusBannerListener;
import ir.tapsell.sdk.plus.callback.internal.BannerViewListener;
import ir.tapsell.sdk.plus.response.ConfigResponse;

import java.util.Observable;
import java.util.Observer;

public class TapsellPlusBannerView extends FrameLayout implements NoProguard, Observer {

    private static final String TAG = "TapsellMediationBanner";
    private TapsellPlusBannerListener listener;
    private String zoneId;

    /**
     * Ensures the config observer is registered at most once at a time.
     */
    private boolean addedListener = false;
    /**
     * Set when a ConfigResponse arrives and consumed once a load can start, including right after
     * an in-flight request fails.
     */
    private boolean newConfig = false;
    /**
     * Once true it is never reset, so this view loads at most one banner.
     */
    private boolean loaded = false;
    private boolean loading = false;

    public TapsellPlusBannerView(@NonNull Context context) {
        super(context);
        initialize(context, null, 0);
    }

    public TapsellPlusBannerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initialize(context, attrs, 0);
    }

    public TapsellPlusBannerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initialize(context, attrs, defStyleAttr);
    }

    /**
     * Registration needs an initialized SDK because the config manager is reached through the
     * mediation manager.
     */
    private void addConfigListenerIfNeeded() {
        if (!hasListener() && TapsellPlus.isInitialized()) {
            TapsellPlus.getMediationManager().getConfigManager().registerObserver(this);
            addedListener = true;
        }
    }

    private boolean canLoadAd() {
        // Uses validate(false) so a missing zone id only blocks loading here instead of throwing.
        return validate(false) && !loading && !loaded && TapsellPlus.isInitialized();
    }

    private boolean hasListener() {
        return addedListener;
    }

    private void initialize(@NonNull Context context, AttributeSet attrs, int defStyleAttr) {
        if (attrs != null) {
            setViewAttributes(context, attrs, defStyleAttr);
        }
        // Tries loading now, then asks to be told of initialization (ignored if already
        // initialized), then registers for config updates.
        loadIfPossible();
        TapsellPlus.addInitializeListener(this);
        addConfigListenerIfNeeded();
    }

    private void loadIfNewConfig() {
        if (newConfig && canLoadAd()) {
            newConfig = false;
            loadAd();
        }
    }

    private void loadIfPossible() {
        if (canLoadAd()) {
            loadAd();
        }
    }

    private void setViewAttributes(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        // Looks up the attribute id first in the SDK package, then in the app package; 0 means it
        // was not found.
        int identifier = getResources().getIdentifier("tapsell_mediator_zone_id", "attr", TapsellPlus.class.getPackage().getName());
        if (identifier == 0) {
            identifier = getResources().getIdentifier("tapsell_mediator_zone_id", "attr", context.getPackageName());
        }
        Log.d("zoneIdIs", "identifier " + identifier);
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, new int[]{identifier}, defStyleAttr, 0);
        // Index 0 refers to the single requested attribute; the result is null when the layout
        // does not set it.
        zoneId = a.getString(0);
        Log.d("zoneIdIs", "zoneId " + zoneId);
        a.recycle();
    }

    private boolean validate(boolean shouldThrowException) {
        boolean error = false;
        if (zoneId == null || zoneId.isEmpty()) {
            error = true;
            if (shouldThrowException)
                throw new RuntimeException("zone Id cannot be empty");
        }
        return !error;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        addConfigListenerIfNeeded();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The SDK lives on after the view's activity; attaching again registers the view anew.
        if (hasListener()) {
            TapsellPlus.getMediationManager().getConfigManager().unregisterObserver(this);
            addedListener = false;
        }
    }

    public String getZoneId() {
        return zoneId;
    }

    public void loadAd() {
        // Repeated calls while loading or after success return silently, whereas a missing
        // initialization or zone id throws.
        if (loading || loaded) {
            return;
        }

        if (!TapsellPlus.isInitialized()) {
            throw new RuntimeException("must initialize TapsellPlus before loading banner");
        }
        addConfigListenerIfNeeded();

        // Throws RuntimeException when the zone id is null or empty.
        validate(true);

        // Set before the request is sent so that overlapping calls are blocked.
        loading = true;
        TapsellPlus.getMediationManager().requestBanner((Activity) getContext(), zoneId, new RequestAdCallback());
    }

    public void setListener(TapsellPlusBannerListener listener) {
        this.listener = listener;
    }

    public void setZoneId(String zoneId) {
        this.zoneId = zoneId;
    }

    @Override
    public void update(final Observable observable, final Object arg) {
        ((Activity) getContext()).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (arg != null && arg instanceof ConfigResponse) {
                    newConfig = true;
                    loadIfNewConfig();
                } else {
                    loadIfPossible();
                }
            }
        });
    }

    private class RequestAdCallback implements BannerViewListener {

        @Override
        public void onError(int errorCode) {
            // loading is cleared first so that loadIfNewConfig can start a retry for a config that
            // arrived during the request.
            loading = false;
            loadIfNewConfig();

            Log.e(TAG, "onError");
            if (listener != null) {
                listener.onError(errorCode);
            }
        }

        @Override
        public void onNoAdAvailable() {
            loading = false;
            loadIfNewConfig();
            
            if (listener != null) {
                listener.onNoAdAvailable();
            }
            Log.e(TAG, "onNoAdAvailable");
        }

        @Override
        public void onNoNetwork() {
            loading = false;
            loadIfNewConfig();

            if (listener != null) {
                listener.onNoNetwork();
            }
            Log.e(TAG, "onNoNetwork");
        }

        @Override
        public void onRequestFilled(View view) {
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
            // Clears any earlier child so only the newly filled banner remains.
            removeAllViews();
            addView(view, layoutParams);

            loading = false;
            // After success a pending new config is not applied, because canLoadAd now stays
            // false.
            loaded = true;

            if (listener != null) {
                listener.onRequestFilled();
            }
        }
    }
}
