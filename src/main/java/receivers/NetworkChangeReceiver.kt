/*
 * On each broadcast, reads the active network from the older NetworkInfo API and reports it to the
 * monitor.
 */
package receivers

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import connectivity.ConnectionType
import connectivity.InternetMonitor

/** Before API 29: tells the monitor the state of the active network on each change. */
class NetworkChangeReceiver(private val monitor: InternetMonitor) : BroadcastReceiver() {
    /**
     * activeNetworkInfo and its type constants are deprecated, so the warnings are silenced.
     */
    @Suppress("DEPRECATION")
    override fun onReceive(context: Context, intent: Intent) {
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // Null when there is no active network. The type then falls to Unknown.
        val info = cm.activeNetworkInfo
        val type = when (info?.type) {
            ConnectivityManager.TYPE_WIFI -> ConnectionType.Wifi
            ConnectivityManager.TYPE_MOBILE -> ConnectionType.Cellular
            ConnectivityManager.TYPE_ETHERNET -> ConnectionType.Ethernet
            else -> ConnectionType.Unknown
        }
        // Comparing with true turns a null info into false.
        monitor.update(info?.isConnected == true, type)
    }
}
