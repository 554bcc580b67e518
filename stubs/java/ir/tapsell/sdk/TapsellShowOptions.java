// Stand-in for Tapsell SDK: show options (kept, not used). Not the real SDK.
package ir.tapsell.sdk;

/**
 * These settings are only kept; show here never reads them, while the real SDK applies them to the
 * ad screen.
 */
public class TapsellShowOptions {
    private int rotationMode;
    private boolean immersiveMode;
    private boolean backDisabled;
    private boolean showDialog;
    private String warnBackPressedDialogMessage;
    private String warnBackPressedDialogPositiveButtonText;
    private String warnBackPressedDialogNegativeButtonText;

    public void setRotationMode(int rotationMode) {
        this.rotationMode = rotationMode;
    }

    public void setImmersiveMode(boolean immersiveMode) {
        this.immersiveMode = immersiveMode;
    }

    public void setBackDisabled(boolean backDisabled) {
        this.backDisabled = backDisabled;
    }

    public void setShowDialog(boolean showDialog) {
        this.showDialog = showDialog;
    }

    public void setWarnBackPressedDialogMessage(String message) {
        this.warnBackPressedDialogMessage = message;
    }

    public void setWarnBackPressedDialogPositiveButtonText(String text) {
        this.warnBackPressedDialogPositiveButtonText = text;
    }

    public void setWarnBackPressedDialogNegativeButtonText(String text) {
        this.warnBackPressedDialogNegativeButtonText = text;
    }
}
