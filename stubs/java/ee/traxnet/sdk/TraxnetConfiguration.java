// Stand-in for Traxnet SDK: init configuration (kept, not used). Not the real SDK.
package ee.traxnet.sdk;

import android.content.Context;

public class TraxnetConfiguration {
    private int permissionHandlerMode;

    public TraxnetConfiguration(Context context) {
    }

    public void setPermissionHandlerMode(int mode) {
        this.permissionHandlerMode = mode;
    }
}
