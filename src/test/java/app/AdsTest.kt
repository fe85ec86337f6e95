/*
 * Robolectric checks of how the ad controllers follow the activity. The banner view is added to
 * the content view on start and removed after destroy. Pause and resume are forwarded only while
 * attached. Set-up and loading run once and never for premium users. Interstitial and rewarded
 * requests made before loading are checked too. Each test instance creates a server from serve(),
 * and it is stopped after each test.
 */
package app

import android.app.Activity
import android.view.ViewGroup
import app.ads.AdController
import app.ads.admob.AdMobController
import com.google.android.gms.ads.AdView
import com.ironsource.mediationsdk.IronSourceBannerLayout
import dravalio.draw.tutorials.udrawy.App
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class AdsTest {
    private val server = serve()
    private val app = RuntimeEnvironment.getApplication() as App

    @After
    fun stop() = server.stop(0)

    /** Records what AppActivity and the loading screen ask of the ad controller. */
    private class Recorder : AdController() {
        // Each forwarded call is appended in order, so tests compare whole sequences.
        val calls = mutableListOf<String>()
        override val isLoaded = false
        // Sets activity and attached as well as recording; the forwarding test later clears
        // attached to stop forwarding.
        override fun attach(activity: Activity) { this.activity = activity; attached = true; calls += "attach" }
        override fun pause() { calls += "pause" }
        override fun resume() { calls += "resume" }
        override fun destroy() { calls += "destroy" }
        override fun updateRequestConfiguration(activity: Activity, placement: Int) { calls += "setup" }
        override fun loadInterstitial(activity: Activity) { calls += "load" }
        override fun showInterstitial() { calls += "show" }
        override fun showRewarded(onReward: () -> Unit) {}
    }

    /**
     * Counts the direct children of the activity's content view that are instances of type; nested
     * views are not seen.
     */
    private fun banners(activity: Activity, type: Class<*>) =
        activity.findViewById<ViewGroup>(android.R.id.content).let { c -> (0 until c.childCount).count { type.isInstance(c.getChildAt(it)) } }

    /** the AdMob banner is added on attach; destroy detaches, drops listener and callback, the posted clean-up removes the banner. */
    @Test
    fun admobBannerAttachedAndDestroyed() {
        val controller = start()
        val activity = controller.get()
        val ads = app.ads
        assertEquals(1, banners(activity, AdView::class.java))
        // Non-null placeholders, so the null checks after destroy show that destroy cleared both.
        ads.listener = Any()
        ads.callback = Any()
        controller.pause().stop().destroy()
        assertEquals(0, banners(activity, AdView::class.java))
        assertFalse(ads.attached)
        assertNull(ads.activity)
        assertNull(ads.listener)
        assertNull(ads.callback)
    }

    /** pause/resume are forwarded only while attached; the set-up on LOADED runs once, not for premium users. */
    @Test
    fun forwardingAndOneTimeSetUp() {
        val ads = Recorder()
        app.adController = ads
        // With premium set, the first start is expected to attach and resume only, with no set-up.
        app.prefs.prefs.edit().putBoolean("is_premium_purchased", true).apply()
        start()
        assertEquals(listOf("attach", "resume"), ads.calls)
        assertFalse(ads.initialized)

        app.prefs.prefs.edit().putBoolean("is_premium_purchased", false).apply()
        // With showWhenLoaded set, the second start must add setup, load and show after its attach
        // and resume.
        ads.showWhenLoaded = true
        val controller = start()
        assertEquals(listOf("attach", "resume", "attach", "resume", "setup", "load", "show"), ads.calls)
        ads.showWhenLoaded = false
        // A third start must not set up again, so setup is still counted once among all calls.
        start()
        assertEquals(1, ads.calls.count { it == "setup" })

        ads.calls.clear()
        controller.pause().resume()
        // Detached after the first pause and resume, so the later pause, stop and destroy add
        // nothing to the recorded calls.
        ads.attached = false
        controller.pause().stop().destroy()
        assertEquals(listOf("pause", "resume"), ads.calls)
    }

    /** an interstitial asked for before loading shows once loaded; closing runs onClosed and loads the next. */
    @Test
    fun interstitialShownWhenLoadedAndClosed() {
        val activity = start().get()
        // Built directly from id strings, separate from app.ads, and attached to the started
        // activity.
        val ads = AdMobController("banner", "interstitial", "rewarded")
        ads.attach(activity)
        var closed = 0
        var rewards = 0
        ads.onClosed = { closed++ }
        // Both are asked for before any load, so neither callback has run and showWhenLoaded stays
        // set.
        ads.showInterstitial()
        ads.showRewarded { rewards++ }
        settle()
        assertTrue(ads.showWhenLoaded)
        assertEquals(0, closed + rewards)

        // Loading shows the pending interstitial and closes it: onClosed has run once and been
        // cleared, the flag is reset, and an ad is loaded again.
        ads.loadInterstitial(activity)
        settle()
        assertEquals(1, closed)
        assertNull(ads.onClosed)
        assertFalse(ads.showWhenLoaded)
        assertTrue(ads.isLoaded)

        // Once loaded, a rewarded request runs its callback once and clears rewardCallback.
        ads.showRewarded { rewards++ }
        settle()
        assertEquals(1, rewards)
        assertNull(ads.rewardCallback)
    }

    /** with locale ru the IronSource banner is attached, its init listener reports, and destroy removes it. */
    @Test
    @Config(qualifiers = "ru")
    fun ironSourceBannerAndInitListener() {
        // The ru qualifier makes the app use the IronSource banner controller.
        val controller = start()
        val activity = controller.get()
        assertEquals(1, banners(activity, IronSourceBannerLayout::class.java))
        assertTrue(app.ads.initialized)
        // The init listener's message is expected exactly once, under the log tag qwe.
        assertEquals(listOf("iron source sdk is initialized"), ShadowLog.getLogsForTag("qwe").map { it.msg })
        assertFalse(app.ads.isLoaded)
        controller.pause().stop().destroy()
        assertEquals(0, banners(activity, IronSourceBannerLayout::class.java))
    }
}
