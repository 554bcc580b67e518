// Stand-in for Tapsell SDK: a banner View of the type's size that loads itself and posts the result to the main looper. Not the real SDK.
package ir.tapsell.sdk.bannerads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import ir.tapsell.sdk.Tapsell;

public class TapsellBannerView extends View {
    private TapsellBannerViewEventListener listener;

    /**
     * Ignores the zone id and draws nothing, while the real SDK's banner requests that zone and
     * shows the ad inside itself.
     */
    public TapsellBannerView(Context context, TapsellBannerType type, String zoneId) {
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
                if (Tapsell.fill == Tapsell.Fill.NO_AD) {
                    listener.onNoAdAvailable();
                } else if (Tapsell.fill == Tapsell.Fill.ERROR) {
                    listener.onError("stand-in error");
                } else if (Tapsell.fill == Tapsell.Fill.NO_NETWORK) {
                    listener.onNoNetwork();
                } else {
                    listener.onRequestFilled();
                }
            }
        });
    }

    public void setEventListener(TapsellBannerViewEventListener listener) {
        this.listener = listener;
    }
}
