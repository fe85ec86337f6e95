// Stand-in for Google Mobile Ads (not served by any registry here): events of a shown full-screen ad.
package com.google.android.gms.ads;

public abstract class FullScreenContentCallback {
    public void onAdShowedFullScreenContent() {
    }

    public void onAdDismissedFullScreenContent() {
    }

    /** Never called by these stand-ins, whose shows always succeed. */
    public void onAdFailedToShowFullScreenContent(AdError error) {
    }
}
