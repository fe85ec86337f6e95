/*
 * Runs one of two deferred actions chosen by code, first casting its four untyped arguments to the
 * types that branch expects. Code 0 passes them to the static IronSourceNativeAdAdapter.a. Any
 * other code stores data and callback on the LevelPlayNativeAd source.
 */
package app.ads

import com.ironsource.adapters.ironsource.nativeAd.IronSourceNativeAdAdapter
import com.ironsource.mediationsdk.ads.nativead.AdapterNativeAdData
import com.ironsource.mediationsdk.ads.nativead.LevelPlayNativeAd
import com.ironsource.mediationsdk.ads.nativead.interfaces.NativeAdSmashListener
import com.ironsource.mediationsdk.adunit.adapter.internal.nativead.AdapterNativeAdViewBinder
import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo
import org.json.JSONObject

class AdCallbackRunnable(
    val source: Any?,
    val data: Any?,
    val callback: Any?,
    val extra: Any?,
    val code: Int): Runnable {

    public override fun run() {
        // Branch 0 accepts null for every argument. The other branch needs non-null source, data
        // and callback. A wrong or null value fails at the cast inside run, not when the runnable
        // is built.
        when(code){
            0 -> {
                source as IronSourceNativeAdAdapter?
                data as JSONObject?
                callback as NativeAdSmashListener?
                extra as String?

                IronSourceNativeAdAdapter.a(source, data, callback, extra)
            }
            else -> {
                source as LevelPlayNativeAd
                data as AdapterNativeAdData
                callback as AdapterNativeAdViewBinder
                extra as AdInfo?

                source.e = data
                source.f = callback

                if(source.c != null) {
                }
            }
        }

    }

}
