/*
 * Holds at most one loaded interstitial and one rewarded ad, and shows them over the activity that
 * attach stored. Each ad is dropped when its full-screen content is dismissed, and the next one is
 * requested at once while an activity is set. A show asked for before the interstitial arrives is
 * kept in showWhenLoaded and run again by the load callback. The banner is kept from attach until
 * destroy, which removes it from its parent.
 */
package app.ads.admob

import android.app.Activity
import android.view.ViewGroup
import app.ads.AdController
import app.ui.tutorials.ScreenListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.RequestConfiguration
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback

/**
 * AdMob: a banner at the bottom of the screen, an interstitial and a rewarded ad, by the ad unit
 * ids from resources.
 */
class AdMobController(
    private val bannerId: String,
    private val interstitialId: String,
    private val rewardedId: String,
) : AdController() {
    /**
     * Null before attach and after destroy, so pause and resume then do nothing.
     */
    private var banner: AdView? = null
    private var interstitial: InterstitialAd? = null
    private var rewarded: RewardedAd? = null

    /** Set by showRewarded; ScreenListener calls it with true when the reward is earned. */
    var rewardCallback: ((Boolean) -> Unit)? = null

    /**
     * Only the interstitial counts here; a loaded rewarded ad does not make this true.
     */
    override val isLoaded get() = interstitial != null

    override fun attach(activity: Activity) {
        val adView = AdView(activity)
        adView.setAdUnitId(bannerId)
        adView.setAdSize(AdSize.BANNER)
        // attachBanner also stores the activity, which both show methods need before they can show
        // anything.
        attachBanner(activity, adView)
        adView.loadAd(AdRequest.Builder().build())
        banner = adView
    }

    override fun pause() {
        banner?.pause()
    }

    override fun resume() {
        banner?.resume()
    }

    override fun destroy() {
        // Returns here on a second destroy or one before attach.
        val adView = banner ?: return
        (adView.parent as? ViewGroup)?.removeView(adView)
        adView.destroy()
        banner = null
    }

    override fun updateRequestConfiguration(activity: Activity, placement: Int) {
        // The placement is the one request setting: the child-directed treatment tag.
        val configuration = RequestConfiguration.Builder().setTagForChildDirectedTreatment(placement).build()
        // The request configuration is set before the SDK is initialized.
        MobileAds.setRequestConfiguration(configuration)
        MobileAds.initialize(activity)
    }

    /** Loads the interstitial, and the rewarded ad too when none is held. */
    override fun loadInterstitial(activity: Activity) {
        // Each call sends a new request. Only success is handled, so a failed load leaves
        // interstitial as it was and leaves a pending show waiting.
        InterstitialAd.load(activity, interstitialId, AdRequest.Builder().build(), object : InterstitialAdLoadCallback() {
            override fun onAdLoaded(ad: InterstitialAd) {
                interstitial = ad
                // A show asked for while loading happens now.
                if (showWhenLoaded) showInterstitial()
            }
        })
        // A held rewarded ad is kept. Every reload after an interstitial closes also retries the
        // rewarded ad if it is missing.
        if (rewarded == null) loadRewarded(activity)
    }

    private fun loadRewarded(activity: Activity) {
        RewardedAd.load(activity, rewardedId, AdRequest.Builder().build(), object : RewardedAdLoadCallback() {
            override fun onAdLoaded(ad: RewardedAd) {
                rewarded = ad
            }
        })
    }

    override fun showInterstitial() {
        val ad = interstitial
        val activity = activity
        // Not loaded yet (or detached): shown once loaded.
        if (ad == null || activity == null) {
            showWhenLoaded = true
            return
        }
        // Cleared before the ad is shown, so a later load does not show it a second time.
        showWhenLoaded = false
        val contentCallback = object : FullScreenContentCallback() {
            override fun onAdDismissedFullScreenContent() {
                // Dropped before the reload, so isLoaded is false in between and a show waits for
                // the new ad.
                interstitial = null
                // Read and cleared before it is called, so it runs once even if the callback sets
                // a new onClosed.
                val closed = onClosed
                onClosed = null
                closed?.invoke()
                this@AdMobController.activity?.let { loadInterstitial(it) }
            }
        }
        // Keeps a reference to the content callback while the ad is up.
        callback = contentCallback
        ad.setFullScreenContentCallback(contentCallback)
        ad.show(activity)
    }

    /** Does nothing while no rewarded ad is loaded. */
    override fun showRewarded(onReward: () -> Unit) {
        // Unlike the interstitial, nothing is kept pending here: with no ad or no activity,
        // onReward is never called.
        val ad = rewarded ?: return
        val activity = activity ?: return
        // Wraps onReward so that it runs only when earned is true.
        rewardCallback = { earned -> if (earned) onReward() }
        val contentCallback = object : FullScreenContentCallback() {
            override fun onAdDismissedFullScreenContent() {
                rewarded = null
                // After dismissal the callback is null, so later reward reports do nothing.
                rewardCallback = null
                this@AdMobController.activity?.let { loadRewarded(it) }
            }
        }
        callback = contentCallback
        ad.setFullScreenContentCallback(contentCallback)
        ad.show(activity, ScreenListener(this, 0))
    }
}
