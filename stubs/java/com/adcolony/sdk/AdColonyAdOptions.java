// Stand-in for AdColony SDK: ad options; the stand-in shows no dialogs, so they change nothing. Not the real SDK.
package com.adcolony.sdk;

public class AdColonyAdOptions {
    public AdColonyAdOptions enableConfirmationDialog(boolean enable) {
        return this;
    }

    public AdColonyAdOptions enableResultsDialog(boolean enable) {
        return this;
    }
}
