/*
 * Holds a list row whose itemRootView is a TextView, found once at construction.
 */
package app.home.list

import android.view.View
import android.widget.TextView
import dravalio.draw.tutorials.udrawy.R

class RootTextViewHolder(itemView: View) : BaseHolder(itemView) {

  val itemRootView: TextView = itemView.findViewById(R.id.itemRootView)
}
