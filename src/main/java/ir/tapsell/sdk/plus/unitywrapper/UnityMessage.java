/*
 * Holds one reply for Unity: the caller's request id, the action and event names, and a data map,
 * all set once in the constructor. There are no getters, so only Gson's reflection reads the
 * fields, under their @SerializedName names.
 */
package ir.tapsell.sdk.plus.unitywrapper;

import com.google.gson.annotations.SerializedName;

import java.util.Map;

/**
 * One reply to Unity, written by Gson as JSON.
 */
public class UnityMessage {
    @SerializedName("requestId")
    private int requestId;
    @SerializedName("action")
    private String action;
    @SerializedName("event")
    private String event;
    @SerializedName("data")
    private Map<String, Object> data;

    public UnityMessage(int requestId, String action, String event, Map<String, Object> data) {
        this.requestId = requestId;
        this.action = action;
        this.event = event;
        this.data = data;
    }
}
