package connectivity

import receivers.NetworkChangeReceiver

/**
 * The internet monitor: AppActivity feeds it from a network callback (API 29+) or a broadcast
 * receiver; the loader reads isConnected. It counts as connected until told otherwise.
 */
class InternetMonitor {
    var isConnected = true
        private set
    var type = ConnectionType.Unknown
        private set

    /** The registered NetworkCallbackImpl, kept to unregister it. */
    var networkCallback: Any? = null

    /** The receiver used before API 29. */
    val receiver: Any = NetworkChangeReceiver(this)

    fun update(connected: Boolean, type: ConnectionType) {
        isConnected = connected
        this.type = type
    }
}
