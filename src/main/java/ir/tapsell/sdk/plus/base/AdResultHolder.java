/*
 * Pairs an ad item with the show callback for it. Network listeners that only hear their own
 * events can then report opens, rewards and closes against the right item.
 */
package ir.tapsell.sdk.plus.base;

import ir.tapsell.sdk.plus.callback.internal.ShowAdCallback;
import ir.tapsell.sdk.plus.core.TapsellPlusAdItem;

/**
 * A shown ad together with the callback that hears its show events.
 */
public class AdResultHolder {
    private final TapsellPlusAdItem item;
    private final ShowAdCallback callback;

    public AdResultHolder(TapsellPlusAdItem item, ShowAdCallback callback) {
        this.item = item;
        this.callback = callback;
    }

    public TapsellPlusAdItem getItem() {
        return item;
    }

    public ShowAdCallback getCallback() {
        return callback;
    }
}
