/*
 * Wraps one product that fills a single grid cell.
 */
package app.home.list

import app.download.model.ItemData

class ProductItem : ListItem {

    val product: ItemData

    constructor(product: ItemData) : super() {
        this.product = product
    }
}
