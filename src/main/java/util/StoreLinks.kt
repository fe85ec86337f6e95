package util

import android.net.Uri

object StoreLinks {
    /** The store listing of packageName, tagged with where the visit came from. */
    fun buildUri(packageName: String, medium: String, referer: String): Uri =
        Uri.parse("https://play.google.com/store/apps/details").buildUpon()
            .appendQueryParameter("id", packageName)
            .appendQueryParameter("referrer", "utm_source=$referer&utm_medium=$medium")
            .build()
}
