// Stand-in for AppBrain SDK: banner events. Not the real SDK.
package com.appbrain;

public interface BannerListener {
    void onAdRequestDone(boolean success);

    void onClick();
}
