// Stand-in for the IronSource SDK (not served by any registry here): a native ad holding its listener, data
// and view binder in the fields AdCallbackRunnable uses.
package com.ironsource.mediationsdk.ads.nativead;

import com.ironsource.mediationsdk.adunit.adapter.internal.nativead.AdapterNativeAdViewBinder;

public class LevelPlayNativeAd {
    /** The native ad's listener; null until one is set. */
    public Object c;
    /** The loaded ad data. */
    public AdapterNativeAdData e;
    /** The view binder of the loaded ad. */
    public AdapterNativeAdViewBinder f;
}
