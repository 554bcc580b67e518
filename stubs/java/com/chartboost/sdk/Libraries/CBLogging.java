// Stand-in for Chartboost SDK: logging levels. Not the real SDK.
package com.chartboost.sdk.Libraries;

public class CBLogging {

    public enum Level {
        ALL
    }
}
