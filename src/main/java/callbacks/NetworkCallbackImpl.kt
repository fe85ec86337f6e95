/*
 * Turns ConnectivityManager callbacks into InternetMonitor.update calls.
 */
package callbacks

import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import connectivity.ConnectionType
import connectivity.InternetMonitor

/** Tells the monitor when the default network comes, changes or goes. */
class NetworkCallbackImpl(private val monitor: InternetMonitor) : ConnectivityManager.NetworkCallback() {
    /**
     * No capabilities are passed here, so the last known type is kept until onCapabilitiesChanged
     * reports one.
     */
    override fun onAvailable(network: Network) = monitor.update(true, monitor.type)

    override fun onCapabilitiesChanged(network: Network, capabilities: NetworkCapabilities) =
        monitor.update(true, typeOf(capabilities))

    /**
     * When the network is lost, the type goes back to Unknown.
     */
    override fun onLost(network: Network) = monitor.update(false, ConnectionType.Unknown)

    /**
     * The checks run in order, so a network with both Wi-Fi and cellular transports is reported as
     * Wifi.
     */
    private fun typeOf(capabilities: NetworkCapabilities) = when {
        capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> ConnectionType.Wifi
        capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> ConnectionType.Cellular
        capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> ConnectionType.Ethernet
        else -> ConnectionType.Unknown
    }
}
