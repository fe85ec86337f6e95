/*
 * Rebuilds the repository's products, topics and per-package tutorial lists from JSON files under
 * the app's files directory, then marks stored unlocked tutorials. Topics must be loaded before
 * tutorials, since each topic's package name locates its source.json, and both must be loaded
 * before the unlock pass, which looks up topic and tutorial ids.
 */
package app.download

import app.download.model.AnimatedItem
import app.download.model.ItemData
import app.download.model.StaticItem
import app.download.model.Topic
import app.download.model.Tutorial
import jsonutil.readInt
import jsonutil.readMap
import jsonutil.readString
import org.json.JSONArray
import pathutil.joinPath
import java.io.File

suspend fun loadContentSuspend(repository: DataSyncManager) {
    val productsText = File(repository.app.filesDir, joinPath("data", "products", "products.json"))
        .bufferedReader().use { it.readText() }
    // Each collection is cleared before it is refilled, so a repeated load replaces rather than
    // appends; a parse error after clearing leaves it empty and isReady false.
    repository.products.clear()
    val productArray = JSONArray(productsText)
    repository.products.addAll(
        (0 until productArray.length())
            .map { i ->
                val product = productArray.getJSONObject(i)
                ItemData(
                    readInt("c", product),
                    readString("p", product)
                )
            }
    )
    val topicsText = File(repository.app.filesDir, joinPath("data", "topics", "topics.json"))
        .bufferedReader().use { it.readText() }
    repository.topics.clear()
    val topicArray = JSONArray(topicsText)
    repository.topics.addAll(
        (0 until topicArray.length())
            .map { i ->
                val topic = topicArray.getJSONObject(i)
                val id = readInt("i", topic)
                Topic(
                    readString("p", topic),
                    id, readMap(topic)
                )
            }
    )
    repository.itemsByPackage.clear()
    // One source.json is read per topic, in topic order; a missing file throws and stops the whole
    // load.
    repository.topics.forEach { topic ->
        val itemsText = File(
            repository.app.filesDir,
            joinPath("data", "content", topic.packageName, "source.json")
        )
            .bufferedReader().use { it.readText() }
        val packageName = topic.packageName
        val items = ArrayList<Tutorial>()
        val itemArray = JSONArray(itemsText)
        for (i in 0 until itemArray.length()) {
            val item = itemArray.getJSONObject(i)
            val id = readInt("i", item)
            readInt("c", item)
            val title = readString("t", item)
            val stepCount = readInt("s", item)
            val isNew = readInt("n", item) == 1
            val width = readInt("w", item)
            val height = readInt("h", item)
            val video = readString("v", item)
            // stepCount is used only by StaticItem, while width, height and video are used only by
            // AnimatedItem.
            val extras = readMap(item)
            // items without a video are static
            if (video.isEmpty())
                items.add(
                    StaticItem(
                        packageName,
                        id,
                        title,
                        stepCount,
                        isNew,
                        extras
                    )
                )
            else items.add(
                AnimatedItem(
                    packageName,
                    id,
                    title,
                    isNew,
                    width,
                    height,
                    video,
                    extras
                )
            )
        }
        // Two topics with the same package name read the same file, and the later list replaces
        // the earlier one.
        repository.itemsByPackage[packageName] = items
    }
    // An unlocked pair whose topic or tutorial id is absent makes first or getValue throw, after
    // the collections are already filled.
    repository.app.prefs.getUnlockedItems().forEach { (topicId, itemId) ->
        repository.itemsByPackage.getValue(repository.topics.first { it.id == topicId }.packageName)
            .first { it.getId() == itemId }.setUnlocked(true)
    }
}
