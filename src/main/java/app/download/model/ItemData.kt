package app.download.model

import config.AppConstants
import pathutil.joinPath

/**
 * A product: one of the studio's apps, in a category of the products screen. Its icon lies
 * beside products.json.
 */
data class ItemData(val category: Int, val packageName: String) {
    val appId get() = packageName

    val imageSource get() = joinPath(AppConstants.dataDirectory, "products", "$packageName.png")

    fun imageUrl() = imageSource
}
