// Stand-in for Tapsell SDK: init configuration (kept, not used). Not the real SDK.
package ir.tapsell.sdk;

import android.content.Context;

public class TapsellConfiguration {
    private int permissionHandlerMode;

    public TapsellConfiguration(Context context) {
    }

    public void setPermissionHandlerMode(int mode) {
        this.permissionHandlerMode = mode;
    }
}
