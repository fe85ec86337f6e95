/*
 * Holds the in-memory catalogue of products, topics and tutorials per package, which a subclass
 * fills through loadContent, and answers lookups over it. Tutorials are reached by going from a
 * topic's package name to its list in itemsByPackage, and isReady reports whether all three
 * collections hold data.
 */
package app.download

import app.download.model.ItemData
import app.download.model.Topic
import app.download.model.Tutorial
import app.ui.tutorials.ScreenListener
import kotlin.random.Random
import dravalio.draw.tutorials.udrawy.App

abstract class ContentRepository(@JvmField val app: App) {

    @JvmField
    var listener: ScreenListener? = null

    val defaultPackage = "how.draw.flowers"

    val products = mutableListOf<ItemData>()

    val topics = ArrayList<Topic>()

    val itemsByPackage = LinkedHashMap<String, ArrayList<Tutorial>>()

    /**
     * Returns null when no product matches, unlike findTopic and findItem, which throw.
     */
    suspend fun findProduct(name: String) = products.firstOrNull { (_, packageName) -> packageName == name }

    suspend fun getProductsByCategory(category: Int): List<ItemData> =
        products.filter { (c, _) -> c == category }

    suspend fun getShuffledProducts(): List<ItemData> = products.toMutableList().apply {
        // Works on a copy, drops the app's own package, then shuffles; set(0, x) returns the old
        // first element, which is written back at the default's index, so [a, flowers, b] becomes
        // [flowers, a, b].
        app.packageName.let { name -> find { (_, p) -> p == name } }?.let { remove(it) }
        shuffle()
        // move the default package to the front
        indexOfFirst { (_, p) -> p == defaultPackage }.takeIf { it != -1 && it != 0 }?.let {
            set(it, set(0, get(it)))
        }
    }

    suspend fun findTopic(name: String) = topics.first { it.packageName == name }

    suspend fun findItem(packageName: String, id: Int) =
        getItemsByPackage(packageName).first { it.getId() == id }

    /**
     * Picks a random topic, then a random tutorial in its package; an empty topic list or tutorial
     * list makes nextInt throw.
     */
    suspend fun getRandomItem() = topics[Random.nextInt(topics.size)].packageName.let {
        getItemsByPackage(it).let { items -> items[Random.nextInt(items.size)] }
    }

    suspend fun getItemsByPackage(packageName: String) = itemsByPackage.getValue(packageName)

    suspend fun getNewItems(): List<Tutorial> = itemsByPackage.values.flatten().filter { it.isMarked() }

    /** The bookmarked tutorials, stored as (topic id, tutorial id) pairs. */
    suspend fun getFavoriteItems(): List<Tutorial> = app.prefs.loadPairs().mapNotNull { pair ->
        topics.find { it.id == pair.first }
            ?.let { itemsByPackage[it.packageName] }
            ?.find { it.id == pair.second }
    }

    suspend fun getPaidItems(): List<Tutorial> =
        itemsByPackage.values.flatten().filter { it.isPaid() }

    suspend fun getLockedItems(): List<Tutorial> =
        itemsByPackage.values.flatten().filter { it.isLocked() }

    abstract suspend fun loadContent()

    fun isReady() = topics.isNotEmpty() && itemsByPackage.isNotEmpty() && products.isNotEmpty()

}
