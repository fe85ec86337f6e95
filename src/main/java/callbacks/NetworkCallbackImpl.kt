package callbacks

import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import androidx.emoji2.text.s_2
import connectivity.ConnectionType

/** Tells the monitor when the default network comes, changes or goes; kind is the shrunk build's case number. */
class NetworkCallbackImpl(private val monitor: s_2, private val kind: Int) : ConnectivityManager.NetworkCallback() {
    override fun onAvailable(network: Network) = monitor.c(true, monitor.type)

    override fun onCapabilitiesChanged(network: Network, capabilities: NetworkCapabilities) =
        monitor.c(true, typeOf(capabilities))

    override fun onLost(network: Network) = monitor.c(false, ConnectionType.Unknown)

    private fun typeOf(capabilities: NetworkCapabilities) = when {
        capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> ConnectionType.Wifi
        capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> ConnectionType.Cellular
        capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> ConnectionType.Ethernet
        else -> ConnectionType.Unknown
    }
}
