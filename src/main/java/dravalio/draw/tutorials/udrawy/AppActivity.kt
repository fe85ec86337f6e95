/*
 * Activity that shows the main layout, opens the download progress fragment on first creation,
 * connects connectivity tracking to the app's internet monitor and attaches the ad controller.
 * onDestroy removes both registrations, and onPause and onResume forward to the ad controller only
 * while it is attached.
 */
package dravalio.draw.tutorials.udrawy

import android.content.Context
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.os.Build
import android.os.Bundle
import app.ads.AdDestroyRunnable
import app.content.DownloadProgressFragment
import receivers.NetworkChangeReceiver
import callbacks.NetworkCallbackImpl
import laa.code.base.common.BaseActivity
import connectivity.ConnectionType
import navigation.Routes

class AppActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        // A non-null bundle means the activity is being recreated, so the first navigation runs
        // only once.
        if (savedInstanceState == null) {
            navigateWithTransition(Routes.of(DownloadProgressFragment()))
        }
        val internetMonitor = app.internet
        // API 29+ tracks connectivity through a network callback, older versions through the broadcast
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
            val cm = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val activeNetwork = cm.activeNetwork
            // With no active network, the monitor is set offline with an unknown type before the
            // callback starts reporting.
            if (null == activeNetwork) internetMonitor.update(false, ConnectionType.Unknown)
            val networkCallback = NetworkCallbackImpl(internetMonitor)
            // The callback is kept on the monitor so onDestroy can unregister the same instance.
            internetMonitor.networkCallback = networkCallback
            cm.registerDefaultNetworkCallback(networkCallback)
        } else {
            @Suppress("DEPRECATION")
            registerReceiver(internetMonitor.receiver as NetworkChangeReceiver, IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION))
        }
        ads.attach(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        val adController = ads
        // Clearing attached first means this teardown runs once, and listener and callback are
        // dropped before the destroy runnable is queued.
        if (adController.attached) {
            adController.attached = false
            adController.listener = null
            adController.callback = null
            // The activity is read here before it is set to null on the next line, so these two
            // steps must stay in this order.
            adController.activity!!.runOnUiThread(AdDestroyRunnable(adController))
            adController.activity = null
        }
        val internetMonitor = app.internet
        // This is the same API check as in onCreate, so the mechanism that gets removed is the one
        // that was registered.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
            val cm = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            cm.unregisterNetworkCallback(internetMonitor.networkCallback as ConnectivityManager.NetworkCallback)
        } else {
            @Suppress("DEPRECATION")
            unregisterReceiver(internetMonitor.receiver as NetworkChangeReceiver)
        }
    }

    override fun onPause() {
        super.onPause()
        val adController = ads
        if (adController.attached) {
            adController.pause()
        }
    }

    override fun onResume() {
        super.onResume()
        val adController = ads
        if (adController.attached) {
            adController.resume()
        }
    }
}
