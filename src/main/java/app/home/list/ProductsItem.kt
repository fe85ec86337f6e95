/*
 * Groups several products that one list row shows together through setItems.
 */
package app.home.list

import app.download.model.ItemData

class ProductsItem : ListItem {

    val products: List<ItemData>
    var selected: ItemData? = null

    constructor(products: List<ItemData>) : super() {
        this.products = products
    }
}
