package storage

import android.content.Context
import android.content.SharedPreferences
import app.download.PairToString
import app.functional.Pair

/**
 * The app's preferences: launch and opening counters, and the bookmarked and unlocked tutorials
 * as (topic id, tutorial id) pairs stored as "topic,tutorial;topic,tutorial".
 */
class PreferencesStore(context: Context) {
    val prefs: SharedPreferences = context.getSharedPreferences("app_prefs", Context.MODE_PRIVATE)

    val preferences get() = prefs

    /** The tutorial openings counted for the rating row. */
    fun setCount(count: Int) = prefs.edit().putInt("content_opening_count", count).apply()

    fun setInterstitialCount(count: Int) = prefs.edit().putInt("interstitial_count", count).apply()

    fun setState(state: Int) = prefs.edit().putInt("state", state).apply()

    fun loadPairs(): MutableSet<Pair> =
        readPairs("bookmarks").mapTo(LinkedHashSet()) { Pair(it.first, it.second) }

    fun savePairs(pairs: Set<Pair>) = prefs.edit()
        .putString("bookmarks", pairs.joinToString(";") { PairToString(it.first as Int to it.second as Int) })
        .apply()

    fun getUnlockedItems() = readPairs("unlocked_items")

    private fun readPairs(key: String): List<kotlin.Pair<Int, Int>> =
        prefs.getString(key, "")!!.split(";").filter { it.isNotEmpty() }.map {
            val (topic, item) = it.split(",")
            topic.toInt() to item.toInt()
        }
}
