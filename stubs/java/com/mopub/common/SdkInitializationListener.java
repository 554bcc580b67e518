// Stand-in for MoPub SDK: hears the end of SDK initialization. Not the real SDK.
package com.mopub.common;

public interface SdkInitializationListener {

    void onInitializationFinished();
}
