// Stand-in for Google Mobile Ads (not served by any registry here): the result of a full-screen ad load.
package com.google.android.gms.ads;

public abstract class AdLoadCallback<AdT> {
    public void onAdLoaded(AdT ad) {
    }

    /** Never called by these stand-ins, whose loads always succeed. */
    public void onAdFailedToLoad(LoadAdError error) {
    }
}
