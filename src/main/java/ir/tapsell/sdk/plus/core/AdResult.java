/*
 * Base for loaded ads. A subclass built without an id gets a random UUID string, and create serves
 * networks that return no object to keep.
 */
package ir.tapsell.sdk.plus.core;

import java.util.UUID;

/**
 * A loaded ad. Its id is the network's own ad id where the network gives one, else a new unique id.
 */
public class AdResult {
    private final String adId;

    protected AdResult() {
        this(UUID.randomUUID().toString());
    }

    protected AdResult(String adId) {
        this.adId = adId;
    }

    public static AdResult create() {
        return new AdResult();
    }

    public String getAdId() {
        return adId;
    }
}
