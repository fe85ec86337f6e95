/*
 * Robolectric checks of app start-up: launch counters, layout constants and an ad controller
 * chosen by locale, then the activity's first screens. The first launch shows the loading screen
 * as the root fragment with no back stack, registers one network callback and attaches ads. After
 * settle(), the topics screen replaces it.
 */
package app

import android.content.Context
import android.net.ConnectivityManager
import app.ads.admob.AdMobController
import app.ads.ironsource.IronSourceBannerController
import app.content.DownloadProgressFragment
import app.content.TopicsFragment
import config.AppConstants
import dravalio.draw.tutorials.udrawy.App
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
class AppStartTest {
    private val server = serve()

    @After
    fun stop() = server.stop(0)

    /** counters, constants, controller and the loading screen as root, then home. */
    @Test
    fun startShowsTheLoadingScreenThenHome() {
        val app = RuntimeEnvironment.getApplication() as App
        // Both counters read 1 because this test's application has started once.
        assertEquals(1, app.prefs.prefs.getInt("launch_count", 0))
        assertEquals(1, app.prefs.prefs.getInt("rating_launch_count", 0))
        assertEquals(2, AppConstants.columns)
        assertTrue(AppConstants.dataDirectory.endsWith("/data"))
        assertTrue(app.ads is AdMobController)

        val activity = Robolectric.buildActivity(dravalio.draw.tutorials.udrawy.AppActivity::class.java).setup().get()
        // Runs posted main-thread work, so the first fragment transaction is committed before top
        // is read.
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertTrue(activity.top is DownloadProgressFragment)
        // No back-stack entries means the loading screen was added as the root, not pushed.
        assertEquals(0, activity.supportFragmentManager.backStackEntryCount)
        val cm = activity.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        assertEquals(1, shadowOf(cm).networkCallbacks.size)
        assertTrue(app.ads.attached)

        settle()
        assertTrue(activity.top is TopicsFragment)
    }

    /** the locale "ru" picks IronSource. */
    @Test
    @Config(qualifiers = "ru")
    fun russianLocalePicksIronSource() {
        assertTrue((RuntimeEnvironment.getApplication() as App).ads is IronSourceBannerController)
    }
}
