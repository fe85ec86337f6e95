/*
 * Application object that builds the app-wide services at startup and exposes them through
 * read-only getters. onCreate calls trackLaunch first, which runs Application.onCreate and creates
 * the preferences store. It then stores the column count and data path in AppConstants and creates
 * the internet monitor, the content repository and the ad controller, which is chosen by language.
 */
package dravalio.draw.tutorials.udrawy

import android.app.Application
import app.download.ContentRepository
import app.download.DataSyncManager
import app.ads.admob.AdMobController
import app.ads.ironsource.IronSourceBannerController
import config.AppConstants
import connectivity.InternetMonitor
import services.ServiceContainer
import services.ServiceModule
import java.io.File
import storage.PreferencesStore
import app.ads.AdController
import com.github.terrakok.cicerone.Cicerone

open class App : Application() {

    lateinit var preferences: PreferencesStore

    val serviceContainer = ServiceContainer(ServiceModule())

    lateinit var contentRepository: ContentRepository
    lateinit var adController: AdController
    lateinit var internet: InternetMonitor

    val cicerone = Cicerone.create()

    val navigation get() = cicerone

    val prefs get() = preferences

    val content get() = contentRepository

    val ads get() = adController

    val internetMonitor get() = internet

    /**
     * Because this is final, subclasses cannot override it, and trackLaunch stays the only place
     * that calls super.onCreate and sets preferences.
     */
    final override fun onCreate() {
        trackLaunch()
        AppConstants.columns = resources.getInteger(R.integer.number_of_columns)
        val datapath = File(filesDir, "data")
        AppConstants.dataDirectory = datapath.absolutePath
        internet = InternetMonitor()
        contentRepository = DataSyncManager(this)
        // The first locale's language picks the controller: "ru" gives the IronSource controller
        // with one key, and any other language gives AdMob with three string ids.
        adController = if (resources.configuration.locales.get(0)!!.language == "ru") {
            IronSourceBannerController(
                getString(R.string.is_app_key),
            )
        } else {
            AdMobController(
                getString(R.string.am_bnr_id),
                getString(R.string.am_ins_id),
                getString(R.string.am_rew_id),
            )
        }
    }

    fun trackLaunch() {
        super.onCreate()
        preferences = PreferencesStore(this)
        // Each launch adds one to both counters, and a missing key counts as 0, so the first
        // launch stores 1.
        val launchCount = preferences.prefs.getInt("launch_count", 0) + 1
        preferences.prefs.edit().putInt("launch_count", launchCount).apply()
        val ratingLaunchCount = preferences.prefs.getInt("rating_launch_count", 0) + 1
        preferences.prefs.edit().putInt("rating_launch_count", ratingLaunchCount).apply()
    }

}
