// Stand-in for the IronSource SDK (not served by any registry here): a native ad's data, with no content.
package com.ironsource.mediationsdk.ads.nativead;

public class AdapterNativeAdData {
}
