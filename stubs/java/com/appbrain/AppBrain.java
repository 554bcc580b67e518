// Stand-in for AppBrain SDK: present so the adapter's dependency check finds it. Not the real SDK.
package com.appbrain;

public final class AppBrain {
    private AppBrain() {
    }
}
