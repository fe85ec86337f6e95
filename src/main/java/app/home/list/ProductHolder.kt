/*
 * Holds a product grid cell's image view and its s_icon_size in pixels; ContentAdapter's kind 1
 * binding loads the image and sets the click handler.
 */
package app.home.list

import dravalio.draw.tutorials.udrawy.R
import android.view.View
import android.widget.ImageView

class ProductHolder : BaseHolder {
    val imageView: ImageView
    val imageSize: Float

    companion object {
        const val defaultFlags = 0
    }

    constructor(view: View) : super(view) {
        imageView = itemView.findViewById<View>(R.id.imageView) as ImageView
        val resources = itemView.resources
        imageSize = resources.getDimension(R.dimen.s_icon_size)
    }
}
