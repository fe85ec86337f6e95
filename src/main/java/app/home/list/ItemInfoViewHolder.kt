/*
 * Looks up an info row's icon, text, value and arrow views once at construction so binding code
 * can reuse them; a missing id throws, because each field is non-null.
 */
package app.home.list

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import dravalio.draw.tutorials.udrawy.R

class ItemInfoViewHolder(itemView: View) : BaseHolder(itemView) {

  val iconView: ImageView = itemView.findViewById(R.id.iconView)
  val textView: TextView = itemView.findViewById(R.id.textView)
  val valueView: TextView = itemView.findViewById(R.id.valueView)
  val arrowView: ImageView = itemView.findViewById(R.id.arrowView)

  companion object {
    const val DEFAULT_VIEW_TYPE = 0
  }
}
