package config

/** Values App sets at start; adPlacement stays 0. */
object AppConstants {
    @JvmField
    var columns = 0

    /** Absolute path of filesDir/data, where the content is unpacked. */
    @JvmField
    var dataDirectory = ""

    /** Where the content's images are read from. */
    val baseUrl get() = dataDirectory

    /** The ad request setting handed to the ad controller's set-up. */
    @JvmField
    var adPlacement = 0
}
