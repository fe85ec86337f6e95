/*
 * The kind of network last seen; Unknown covers no network and all other kinds.
 */
package connectivity

enum class ConnectionType { Wifi, Cellular, Ethernet, Unknown }
