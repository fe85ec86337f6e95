package receivers

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import androidx.emoji2.text.s_2
import connectivity.ConnectionType

/** Before API 29: tells the monitor the state of the active network on each change. */
class NetworkChangeReceiver(private val monitor: s_2) : BroadcastReceiver() {
    @Suppress("DEPRECATION")
    override fun onReceive(context: Context, intent: Intent) {
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val info = cm.activeNetworkInfo
        val type = when (info?.type) {
            ConnectivityManager.TYPE_WIFI -> ConnectionType.Wifi
            ConnectivityManager.TYPE_MOBILE -> ConnectionType.Cellular
            ConnectivityManager.TYPE_ETHERNET -> ConnectionType.Ethernet
            else -> ConnectionType.Unknown
        }
        monitor.c(info?.isConnected == true, type)
    }
}
