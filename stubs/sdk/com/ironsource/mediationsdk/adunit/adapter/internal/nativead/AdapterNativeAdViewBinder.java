// Stand-in for the IronSource SDK (not served by any registry here): binds a native ad to views; empty here.
package com.ironsource.mediationsdk.adunit.adapter.internal.nativead;

public class AdapterNativeAdViewBinder {
}
