package androidx.emoji2.text

import callbacks.NetworkCallbackImpl
import connectivity.ConnectionType
import receivers.NetworkChangeReceiver

/**
 * The internet monitor (the shrunk build named it s_2 in this package): AppActivity feeds it
 * from a network callback (d, API 29+) or a broadcast receiver (e); the loader reads isConnected.
 * kind is the shrunk build's case number. It counts as connected until told otherwise.
 */
class s_2(val kind: Int) {
    var isConnected = true
        private set
    var type = ConnectionType.Unknown
        private set

    /** The registered NetworkCallbackImpl, kept to unregister it. */
    var d: Any? = null

    /** The receiver used before API 29. */
    val e: Any = NetworkChangeReceiver(this)

    fun c(connected: Boolean, type: ConnectionType) {
        isConnected = connected
        this.type = type
    }
}
