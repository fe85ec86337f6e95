/*
 * Holds a list row whose itemRootView is a RatingView, looked up once at construction.
 */
package app.home.list

import android.view.View
import laa.code.base.common.ui.views.RatingView
import dravalio.draw.tutorials.udrawy.R

class RatingViewHolder(itemView: View) : BaseHolder(itemView) {

  val itemRootView: RatingView = itemView.findViewById(R.id.itemRootView)
}
