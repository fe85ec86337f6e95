package app.ads

import android.app.Activity
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

/**
 * The app's ad network, picked by locale in App: AdMob or IronSource. AppActivity attaches it
 * and forwards pause and resume; the loading screen sets it up once; the player shows its
 * interstitial and rewarded ads.
 */
abstract class AdController {
    var activity: Activity? = null
    var attached = false
    /** Set before the one-time set-up, so it runs once per controller. */
    var initialized = false
    /** A show asked for before the interstitial loaded; it is shown once loaded. */
    var showWhenLoaded = false
    /** Not set by the controllers; AppActivity clears it on destroy. */
    var listener: Any? = null
    /** The callback handed to the SDK's full-screen ads; dropped on destroy. */
    var callback: Any? = null
    /** Run once when the shown interstitial is closed. */
    var onClosed: (() -> Unit)? = null

    /** Ads run only after the set-up, which is skipped for premium users and test labs. */
    val isEnabled get() = initialized

    /** An interstitial (or rewarded ad) is loaded and can be shown. */
    abstract val isLoaded: Boolean

    abstract fun attach(activity: Activity)

    /** Marks the controller attached to [activity] and adds [banner] at the bottom of its content. */
    protected fun attachBanner(activity: Activity, banner: View) {
        this.activity = activity
        attached = true
        val params = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT,
            Gravity.CENTER_HORIZONTAL or Gravity.BOTTOM
        )
        activity.findViewById<ViewGroup>(android.R.id.content).addView(banner, params)
    }

    abstract fun pause()

    abstract fun resume()

    /** Frees the banner after AppActivity has detached the controller. */
    abstract fun destroy()

    abstract fun updateRequestConfiguration(activity: Activity, placement: Int)

    abstract fun loadInterstitial(activity: Activity)

    abstract fun showInterstitial()

    /** Shows the rewarded ad; [onReward] runs when the reward is earned. */
    abstract fun showRewarded(onReward: () -> Unit)
}
