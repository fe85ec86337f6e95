/*
 * Looks up a card row's image, title, subtitle, mark and favorite views once per holder, and reads
 * the gap between title and icon.
 */
package app.home.list

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import dravalio.draw.tutorials.udrawy.R

class CardHolder(view: View) : BaseHolder(view) {

    val imageView: ImageView = view.findViewById(R.id.imageView)
    val titleView: TextView = view.findViewById(R.id.titleView)
    val subtitleView: TextView = view.findViewById(R.id.subtitleView)
    val markView: ImageView = view.findViewById(R.id.markView)
    val favoriteView: ImageView = view.findViewById(R.id.favoriteView)
    /**
     * getDimension returns this gap as a Float in pixels.
     */
    val padding = view.resources.getDimension(R.dimen.titleIconGap)

    companion object {
        // ImageTextHolder.viewType has the same value, 0.
        const val viewType = 0
    }
}
