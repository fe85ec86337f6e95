/*
 * Holds a product row's image and title views and binds a DirectProductItem to them, including the
 * click handler, so every adapter kind that shows such rows binds them the same way.
 */
package app.home.list

import dravalio.draw.tutorials.udrawy.R
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import utils.loadImage

class DirectProductHolder : BaseHolder {
    val imageView: ImageView
    val titleView: TextView
    val imageSize: Float

    companion object {
        const val defaultFlags = 0
    }

    constructor(view: View) : super(view) {
        imageView = itemView.findViewById<View>(R.id.imageView) as ImageView
        titleView = itemView.findViewById<View>(R.id.textView) as TextView
        val resources = itemView.resources
        // Read once per holder, in pixels, and passed as the requested size on every image load.
        imageSize = resources.getDimension(R.dimen.m_icon_size)
    }

    fun bind(item: DirectProductItem) {
        imageView.loadImage(item.product.imageUrl(), imageSize = imageSize)
        titleView.setText(item.title)
        itemView.setOnClickListener {
            clickListener?.invoke(it, ItemClick(adapterPosition, item))
        }
    }
}
