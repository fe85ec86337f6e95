/*
 * Keeps a row's image and text views, and the title image size in pixels.
 */
package app.home.list

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import dravalio.draw.tutorials.udrawy.R

class ImageTextHolder(view: View) : BaseHolder(view) {

    val imageView: ImageView = view.findViewById(R.id.imageView)
    val textView: TextView = view.findViewById(R.id.textView)
    /**
     * The size is a Float in pixels, taken from the titleImage dimension.
     */
    val imageSize = view.resources.getDimension(R.dimen.titleImage)

    companion object {
        const val viewType = 0
    }
}
