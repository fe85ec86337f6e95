/*
 * Holds a list row whose itemRootView is a ProductsView, looked up once at construction.
 */
package app.home.list

import android.view.View
import laa.code.base.common.ui.views.ProductsView
import dravalio.draw.tutorials.udrawy.R

class ProductsViewHolder(itemView: View) : BaseHolder(itemView) {

  val itemRootView: ProductsView = itemView.findViewById(R.id.itemRootView)
}
