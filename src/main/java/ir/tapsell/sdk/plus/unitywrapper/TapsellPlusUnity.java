/*
 * Bridges calls from Unity to the TapsellPlus SDK. Each request carries a requestId and the name
 * of a Unity game object and method, and every SDK callback becomes a UnityMessage of requestId,
 * action, event and data. That message is serialized to JSON and delivered with
 * UnityPlayer.UnitySendMessage. Ads and native banners are stored in static maps under random
 * UUIDs returned in the adReady data, so later calls from Unity can find them. Standard banners
 * are keyed by zone id and placed in one full-screen RelativeLayout created on first use, and
 * every view change is posted to the UI thread.
 */
package ir.tapsell.sdk.plus.unitywrapper;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.unity3d.player.UnityPlayer;

import ir.tapsell.sdk.plus.TapsellPlus;
import ir.tapsell.sdk.plus.base.helper.JsonHelper;
import ir.tapsell.sdk.plus.callback.TapsellPlusBannerListener;
import ir.tapsell.sdk.plus.callback.TapsellPlusNativeBannerListener;
import ir.tapsell.sdk.plus.callback.TapsellPlusRequestAdCallback;
import ir.tapsell.sdk.plus.callback.TapsellPlusShowAdCallback;
import ir.tapsell.sdk.plus.core.TapsellPlusAdItem;
import ir.tapsell.sdk.plus.core.TapsellPlusBannerView;
import ir.tapsell.sdk.plus.core.data.TapsellPlusNativeBannerAd;
import ir.tapsell.sdk.plus.nativeads.TapsellPlusNativeBannerManager;
import ir.tapsell.sdk.plus.provider.tapsell.TapsellPlusTapsellNativeBannerAd;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class TapsellPlusUnity {
    private static final String TAG = "TapsellPlusUnity";
    /**
     * Event names go into a message's event field, while the action names below tell Unity which
     * call the event answers.
     */
    private static final String ERROR_EVENT = "error";
    private static final String AD_READY_EVENT = "adReady";
    private static final String NO_NETWORK_EVENT = "noNetwork";
    private static final String NO_AD_EVENT = "noAdAvailable";
    private static final String AD_CLOSED_EVENT = "adClosed";
    private static final String REWARD_EVENT = "reward";
    private static final String REQUEST_STANDARD_BANNER_AD = "requestStandardBannerAd";
    private static final String REQUEST_NATIVE_BANNER_AD = "requestNativeBannerAd";
    private static final String REQUEST_AD_ACTION = "requestAd";
    private static final String SHOW_AD_ACTION = "showAd";

    /**
     * Keys of the data map inside messages sent to Unity.
     */
    private static final String ID_KEY = "id";
    private static final String REWARD_KEY = "reward";
    private static final String TITLE_KEY = "title";
    private static final String DESCRIPTION_KEY = "description";
    private static final String CALLTOACTION_KEY = "callToAction";
    private static final String LANDSCAPE_KEY = "landscapeBannerImage";
    private static final String PORTRAIT_KEY = "portraitBannerImage";
    private static final String ICON_KEY = "icon";
    private static final String MESSAGE_KEY = "message";
    private static final String CODE_KEY = "code";
    private static final String COMPLETED_KEY = "completed";


    private static final String BottomCenter = "BottomCenter";
    private static final String BottomLeft = "BottomLeft";
    private static final String BottomRight = "BottomRight";
    private static final String TopCenter = "TopCenter";
    private static final String TopLeft = "TopLeft";
    private static final String TopRight = "TopRight";

    /**
     * Maps UUIDs to ad items from requestAd. showAd does not remove an entry, so the same id can
     * be shown again.
     */
    private static Map<String, TapsellPlusAdItem> adItemMap = new HashMap<>();
    /**
     * Maps UUIDs to native ads, looked up when Unity reports a click or an impression.
     */
    private static Map<String, TapsellPlusNativeBannerAd> nativeAds = new HashMap<>();
    /**
     * Maps each zone id to its banner view, with at most one banner per zone; show, hide and
     * destroy find banners here.
     */
    public static Map<String, TapsellPlusBannerView> banners = new HashMap<>();
    /**
     * Built by the first standard banner request and shared by every banner after it.
     */
    private static RelativeLayout bannerLayout = null;

    /**
     * The current Unity activity serves as the context for SDK initialization.
     */
    public static void initialize(String key, String userId) {
        TapsellPlus.initialize(key, userId, getContext());
    }

    public static void enableDebug() {
        TapsellPlus.enableDebug();
    }

    /**
     * Each outcome sends exactly one message with action requestAd. A ready ad is stored and only
     * its new UUID is sent, which Unity passes back to showAd.
     */
    public static void requestAd(final String zoneId, final int requestId, final String gameObjectName, final String gameObjectMethodName) {
        Log.d(TAG, "request ad of zone type: " + zoneId);
        TapsellPlus.requestAd(getContext(), zoneId, new TapsellPlusRequestAdCallback() {
            @Override
            public void onError(int code, String message) {
                Map<String, Object> data = new HashMap<>();
                data.put(CODE_KEY, code);
                data.put(MESSAGE_KEY, message);
                String json = makeUnityMessage(requestId, REQUEST_AD_ACTION, ERROR_EVENT, data);
                sendMessageToUnity(gameObjectName, gameObjectMethodName, json);
            }

            @Override
            public void onAdReady(TapsellPlusAdItem tapsellPlusAdItem) {
                // A fresh UUID is made for each ready ad, so two requests for the same zone give
                // two different ids.
                String id = addItemToMap(tapsellPlusAdItem);
                Map<String, Object> data = Collections.singletonMap(ID_KEY, id);
                String json = makeUnityMessage(requestId, REQUEST_AD_ACTION, AD_READY_EVENT, data);
                sendMessageToUnity(gameObjectName, gameObjectMethodName, json);
            }

            @Override
            public void onNoAdAvailable() {
                // No-ad and no-network events carry null data.
                String json = makeUnityMessage(requestId, REQUEST_AD_ACTION, NO_AD_EVENT, null);
                sendMessageToUnity(gameObjectName, gameObjectMethodName, json);
            }

            @Override
            public void onNoNetwork() {
                String json = makeUnityMessage(requestId, REQUEST_AD_ACTION, NO_NETWORK_EVENT, null);
                sendMessageToUnity(gameObjectName, gameObjectMethodName, json);
            }
        });
    }

    public static void showAd(final String adId, final int requestId, final String gameObjectName, final String gameObjectMethodName) {
        Log.d(TAG, "showing ad " + adId);
        // An id that was never returned by requestAd ends the call quietly, without any message to
        // Unity.
        TapsellPlusAdItem adItem = adItemMap.get(adId);
        if (adItem == null) {
            Log.d(TAG, "ad not found: " + adId);
            return;
        }
        TapsellPlus.showAd(getContext(), adItem, new TapsellPlusShowAdCallback() {
            @Override
            public void onAdOpened() {
            }

            @Override
            public void onError(int code, String message) {
                Map<String, Object> data = new HashMap<>();
                data.put(CODE_KEY, code);
                data.put(MESSAGE_KEY, message);
                String json = makeUnityMessage(requestId, SHOW_AD_ACTION, ERROR_EVENT, data);
                sendMessageToUnity(gameObjectName, gameObjectMethodName, json);
            }

            @Override
            public void onAdClosed(boolean completed) {
                Log.e(TAG, "onAdClosed, completed: " + completed);
                Map<String, Object> data = new HashMap<>();
                // Every close sends adClosed with the completed flag from the SDK.
                data.put(COMPLETED_KEY, completed);
                String json = makeUnityMessage(requestId, SHOW_AD_ACTION, AD_CLOSED_EVENT, data);
                sendMessageToUnity(gameObjectName, gameObjectMethodName, json);
            }

            @Override
            public void onReward(TapsellPlusAdItem tapsellPlusAdItem, String reward) {
                Map<String, Object> data = new HashMap<>();
                // The reward message carries the Unity-side id adId and the reward string passed
                // by the SDK.
                data.put(ID_KEY, adId);
                data.put(REWARD_KEY, reward);
                String json = makeUnityMessage(requestId, SHOW_AD_ACTION, REWARD_EVENT, data);
                sendMessageToUnity(gameObjectName, gameObjectMethodName, json);
            }
        });
    }


    public static void requestNativeAd(final String zoneId, final int requestId, final String gameObjectName, final String gameObjectMethodName) {
        Log.d(TAG, "request ad of zone type: " + requestId);
        TapsellPlusNativeBannerManager.getAd(getContext(), zoneId, new TapsellPlusNativeBannerListener() {
            @Override
            public void onNoAdAvailable() {
                String json = makeUnityMessage(requestId, REQUEST_NATIVE_BANNER_AD, NO_AD_EVENT, null);
                sendMessageToUnity(gameObjectName, gameObjectMethodName, json);
            }

            @Override
            public void onNoNetwork() {
                String json = makeUnityMessage(requestId, REQUEST_NATIVE_BANNER_AD, NO_NETWORK_EVENT, null);
                sendMessageToUnity(gameObjectName, gameObjectMethodName, json);
            }

            @Override
            public void onError(int code) {
                Map<String, Object> data = new HashMap<>();
                data.put(CODE_KEY, code);
                String json = makeUnityMessage(requestId, REQUEST_NATIVE_BANNER_AD, ERROR_EVENT, data);
                sendMessageToUnity(gameObjectName, gameObjectMethodName, json);
            }

            @Override
            public void onSuccess(TapsellPlusNativeBannerAd tapsellPlusNativeBannerAd) {
                // Only a Tapsell-backed native ad with an inner native ad is reported as adReady
                // with its text, images and icon. It is also the only case stored under a UUID;
                // any other result is sent as an error with code 0.
                if (tapsellPlusNativeBannerAd instanceof TapsellPlusTapsellNativeBannerAd && ((TapsellPlusTapsellNativeBannerAd) tapsellPlusNativeBannerAd).getNativeAd() != null) {
                    Map<String, Object> data = new HashMap<>();
                    data.put(ID_KEY, addNativeItemToMap(tapsellPlusNativeBannerAd));
                    data.put(TITLE_KEY, ((TapsellPlusTapsellNativeBannerAd) tapsellPlusNativeBannerAd).getNativeAd().getTitle());
                    data.put(DESCRIPTION_KEY, ((TapsellPlusTapsellNativeBannerAd) tapsellPlusNativeBannerAd).getNativeAd().getDescription());
                    data.put(CALLTOACTION_KEY, ((TapsellPlusTapsellNativeBannerAd) tapsellPlusNativeBannerAd).getNativeAd().getCallToAction());
                    data.put(LANDSCAPE_KEY, ((TapsellPlusTapsellNativeBannerAd) tapsellPlusNativeBannerAd).getNativeAd().getLandscapeBannerImage());
                    data.put(PORTRAIT_KEY, ((TapsellPlusTapsellNativeBannerAd) tapsellPlusNativeBannerAd).getNativeAd().getPortraitBannerImage());
                    data.put(ICON_KEY, ((TapsellPlusTapsellNativeBannerAd) tapsellPlusNativeBannerAd).getNativeAd().getIcon());
                    String json = makeUnityMessage(requestId, REQUEST_NATIVE_BANNER_AD, AD_READY_EVENT, data);
                    sendMessageToUnity(gameObjectName, gameObjectMethodName, json);
                } else {
                    Map<String, Object> data = new HashMap<>();
                    data.put(CODE_KEY, 0);
                    String json = makeUnityMessage(requestId, REQUEST_NATIVE_BANNER_AD, ERROR_EVENT, data);
                    sendMessageToUnity(gameObjectName, gameObjectMethodName, json);
                }
            }
        });
    }

    /**
     * Clicks for unknown ids are ignored; a known ad reports the click using the current activity.
     */
    public static void onNativeClicked(String adId) {
        TapsellPlusNativeBannerAd adItem = nativeAds.get(adId);
        if (adItem == null) {
            return;
        }
        adItem.onClicked(getContext());
    }

    /**
     * Works like onNativeClicked but reports that the ad was shown.
     */
    public static void onNativeShowed(String adId) {
        TapsellPlusNativeBannerAd adItem = nativeAds.get(adId);
        if (adItem == null) {
            return;
        }
        adItem.onShown(getContext());
    }

    /**
     * InlinedApi is suppressed because the START and END layout rules are newer platform
     * constants.
     */
    @SuppressLint("InlinedApi")
    public static void requestStandardBannerAd(final String zoneId, final int gravity, final int requestId, final String gameObjectName, final String gameObjectMethodName) {
        // The shared layout is created once. Attaching it to the activity content is posted to the
        // UI thread, as Android requires for view hierarchy changes.
        if (bannerLayout == null) {
            bannerLayout = new RelativeLayout(getContext());
            int systemUiVisibility = getContext().getWindow().getAttributes().flags;
            bannerLayout.setSystemUiVisibility(systemUiVisibility);
            getContext().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    getContext().addContentView(bannerLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                }
            });
        }
        // A zone that already has a banner reports adReady at once and is made visible. It is not
        // reloaded, and this call's gravity is not applied to it.
        TapsellPlusBannerView tapsellPlusBannerView = banners.get(zoneId);
        if (tapsellPlusBannerView != null) {
            sendMessageToUnity(gameObjectName, gameObjectMethodName, makeUnityMessage(requestId, REQUEST_STANDARD_BANNER_AD, AD_READY_EVENT, null));
            showStandardBannerAd(zoneId);
            return;
        }
        Log.d(TAG, "adding layout");
        // The view enters the map before loading starts, so a second request for this zone takes
        // the early branch above even while this load is pending.
        banners.put(zoneId, new TapsellPlusBannerView(getContext()));
        final TapsellPlusBannerView bannerView = banners.get(zoneId);
        final RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // TOP is tested before BOTTOM, and neither bit means centered vertically. For example
        // gravity 4098 (TOP 4096 plus RIGHT 2) gives ALIGN_PARENT_TOP here and ALIGN_PARENT_RIGHT
        // below.
        if ((gravity & Gravity.TOP) == Gravity.TOP) {
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        } else if ((gravity & Gravity.BOTTOM) == Gravity.BOTTOM) {
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        } else {
            layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        }
        // Horizontal bits are tested in the order LEFT, RIGHT, START, END, and no match centers
        // the banner. For example 8196 (BOTTOM 8192 plus END 4) fails the LEFT, RIGHT and START
        // tests and aligns to the parent end.
        if ((gravity & Gravity.LEFT) == Gravity.LEFT) {
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        } else if ((gravity & Gravity.RIGHT) == Gravity.RIGHT) {
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        } else if ((gravity & Gravity.START) == Gravity.START) {
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_START);
        } else if ((gravity & Gravity.END) == Gravity.END) {
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_END);
        } else {
            layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        }
        // Only the addView is posted to the UI thread. The zone, listener and load below run at
        // once on the calling thread.
        getContext().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                bannerLayout.addView(bannerView, layoutParams);
            }
        });
        bannerView.setZoneId(zoneId);
        bannerView.setListener(new TapsellPlusBannerListener() {
            @Override
            public void onNoAdAvailable() {
                String json = makeUnityMessage(requestId, REQUEST_STANDARD_BANNER_AD, NO_AD_EVENT, null);
                sendMessageToUnity(gameObjectName, gameObjectMethodName, json);
            }

            @Override
            public void onNoNetwork() {
                String json = makeUnityMessage(requestId, REQUEST_STANDARD_BANNER_AD, NO_NETWORK_EVENT, null);
                sendMessageToUnity(gameObjectName, gameObjectMethodName, json);
            }

            @Override
            public void onError(int code) {
                Map<String, Object> data = new HashMap<>();
                data.put(CODE_KEY, code);
                String json = makeUnityMessage(requestId, REQUEST_STANDARD_BANNER_AD, ERROR_EVENT, data);
                sendMessageToUnity(gameObjectName, gameObjectMethodName, json);
            }

            @Override
            public void onRequestFilled() {
                // A filled banner reports adReady with null data, because Unity addresses banners
                // by zone id rather than a UUID.
                String json = makeUnityMessage(requestId, REQUEST_STANDARD_BANNER_AD, AD_READY_EVENT, null);
                sendMessageToUnity(gameObjectName, gameObjectMethodName, json);
            }
        });
        bannerView.loadAd();
    }

    /**
     * GONE takes the view out of layout, but it stays in the map so showStandardBannerAd can bring
     * it back. A missing layout or an unknown zone does nothing.
     */
    public static void hideStandardBannerAd(final String zoneId) {
        if (bannerLayout == null) {
            return;
        }
        final TapsellPlusBannerView tapsellPlusBannerView = banners.get(zoneId);
        if (tapsellPlusBannerView == null) {
            return;
        }
        getContext().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                tapsellPlusBannerView.setVisibility(View.GONE);
            }
        });
    }

    public static void showStandardBannerAd(final String zoneId) {
        if (bannerLayout == null) {
            return;
        }
        final TapsellPlusBannerView tapsellPlusBannerView = banners.get(zoneId);
        if (tapsellPlusBannerView == null) {
            return;
        }
        getContext().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                tapsellPlusBannerView.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * The map entry is removed at once and the view later on the UI thread, so the next request
     * for this zone builds and loads a new banner.
     */
    public static void destroyStandardBannerAd(final String zoneId) {
        if (bannerLayout == null) {
            return;
        }
        final TapsellPlusBannerView tapsellPlusBannerView = banners.get(zoneId);
        if (tapsellPlusBannerView == null) {
            return;
        }
        banners.remove(zoneId);
        getContext().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                bannerLayout.removeView(tapsellPlusBannerView);
            }
        });
    }

    /**
     * Wraps the four parts in a UnityMessage and serializes it with the shared Gson from
     * JsonHelper; a null data map is passed along unchanged.
     */
    private static String makeUnityMessage(int requestId, String action, String event, Map<String, Object> data) {
        UnityMessage unityMessage = new UnityMessage(requestId, action, event, data);
        return JsonHelper.getGson().toJson(unityMessage);
    }

    private static String addItemToMap(TapsellPlusAdItem tapsellPlusAdItem) {
        String uuid = UUID.randomUUID().toString();
        adItemMap.put(uuid, tapsellPlusAdItem);
        return uuid;
    }

    private static String addNativeItemToMap(TapsellPlusNativeBannerAd tapsellPlusNativeBannerAd) {
        String uuid = UUID.randomUUID().toString();
        nativeAds.put(uuid, tapsellPlusNativeBannerAd);
        return uuid;
    }

    /**
     * Unity calls the named method on the named game object with the JSON string as its argument.
     */
    private static void sendMessageToUnity(String gameObjectName, String gameObjectMethodName, String jsonMessage) {
        UnityPlayer.UnitySendMessage(gameObjectName, gameObjectMethodName, jsonMessage);
    }

    /**
     * The current Unity activity is the context for SDK calls and the host for every
     * runOnUiThread.
     */
    private static Activity getContext() {
        return UnityPlayer.currentActivity;
    }

    /**
     * Bit values the banner gravity argument is tested against: TOP 4096 and BOTTOM 8192 set the
     * vertical position, and LEFT 1, RIGHT 2, START 3 and END 4 set the horizontal one. The center
     * values are 0 and add no bits, so they lead to the centered defaults.
     */
    public static class Gravity {

        public static final int START = 3;
        public static final int END = 4;
        public static final int BOTTOM = 8192;
        public static final int TOP = 4096;
        public static final int LEFT = 1;
        public static final int RIGHT = 2;
        public static final int CENTER_HORIZONTAL = 0;
        public static final int CENTER_VERTICAL = 0;
        public static final int CENTER = 0;

    }
}
