// Stand-in for the IronSource SDK (not served by any registry here): receives a native ad's data.
package com.ironsource.mediationsdk.ads.nativead.interfaces;

import org.json.JSONObject;

public interface NativeAdSmashListener {
    /** The ad data handed over by IronSourceNativeAdAdapter.a; may be null. */
    void onNativeAdLoaded(JSONObject adData);
}
