// Stand-in for the IronSource SDK (not served by any registry here): the native-ad adapter, reduced to the
// one static step AdCallbackRunnable runs.
package com.ironsource.adapters.ironsource.nativeAd;

import com.ironsource.mediationsdk.ads.nativead.interfaces.NativeAdSmashListener;
import org.json.JSONObject;

public class IronSourceNativeAdAdapter {
    /** Hands the ad data to the listener, if any; the adapter and the extra string are unused here. */
    public static void a(IronSourceNativeAdAdapter adapter, JSONObject data, NativeAdSmashListener listener, String extra) {
        if (listener != null) {
            listener.onNativeAdLoaded(data);
        }
    }
}
