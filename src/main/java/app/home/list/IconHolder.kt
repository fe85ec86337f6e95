/*
 * Holder for rows inflated from home_list_icon, which ContentAdapter creates and binds for kind 0
 * category items.
 */
package app.home.list

import dravalio.draw.tutorials.udrawy.R
import android.util.TypedValue
import android.view.View
import android.widget.ImageView

class IconHolder : BaseHolder {

    constructor(view: View) : super(view) {
        itemView.findViewById<View>(R.id.iconView) as ImageView
        val context = itemView.context
        val typedValue = TypedValue()
        context.theme.resolveAttribute(R.attr.colorSecondary, typedValue, true)
    }
}
