package app.ads.ironsource

import android.app.Activity
import app.ads.AdController
import app.ui.tutorials.ScreenListener
import com.ironsource.mediationsdk.ISBannerSize
import com.ironsource.mediationsdk.IronSource
import com.ironsource.mediationsdk.IronSourceBannerLayout

/**
 * IronSource, used for the "ru" locale: only a banner at the bottom of the screen. There is no
 * interstitial or rewarded ad, so those calls do nothing.
 */
class IronSourceBannerController(private val appKey: String) : AdController() {
    private var banner: IronSourceBannerLayout? = null

    override val isLoaded get() = false

    override fun attach(activity: Activity) {
        val layout = IronSource.createBanner(activity, ISBannerSize.BANNER)
        attachBanner(activity, layout)
        IronSource.loadBanner(layout)
        banner = layout
    }

    override fun pause() {
        activity?.let { IronSource.onPause(it) }
    }

    override fun resume() {
        activity?.let { IronSource.onResume(it) }
    }

    override fun destroy() {
        banner?.let { IronSource.destroyBanner(it) }
        banner = null
    }

    override fun updateRequestConfiguration(activity: Activity, placement: Int) {
        // ScreenListener logs when the SDK reports it is ready.
        IronSource.init(activity, appKey, ScreenListener(this, 0))
    }

    override fun loadInterstitial(activity: Activity) {
    }

    /** Never shown; only the request is kept. */
    override fun showInterstitial() {
        showWhenLoaded = true
    }

    override fun showRewarded(onReward: () -> Unit) {
    }
}
