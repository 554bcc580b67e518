// Stand-in for Traxnet SDK: a banner View of the type's size that loads itself and posts the result to the main looper. Not the real SDK.
package ee.traxnet.sdk.bannerads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import ee.traxnet.sdk.Traxnet;

public class TraxnetBannerView extends View {
    private TraxnetBannerViewEventListener listener;

    /**
     * Ignores the zone id and draws nothing, while the real SDK's banner requests that zone and
     * shows the ad inside itself.
     */
    public TraxnetBannerView(Context context, TraxnetBannerType type, String zoneId) {
        super(context);
        float density = context.getResources().getDisplayMetrics().density;
        setMinimumWidth(Math.round(type.width * density));
        setMinimumHeight(Math.round(type.height * density));
        // The caller sets the listener after this constructor, so the answer is posted.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                if (Traxnet.fill == Traxnet.Fill.NO_AD) {
                    listener.onNoAdAvailable();
                } else if (Traxnet.fill == Traxnet.Fill.ERROR) {
                    listener.onError("stand-in error");
                } else if (Traxnet.fill == Traxnet.Fill.NO_NETWORK) {
                    listener.onNoNetwork();
                } else {
                    listener.onRequestFilled();
                }
            }
        });
    }

    public void setEventListener(TraxnetBannerViewEventListener listener) {
        this.listener = listener;
    }
}
