/*
 * Tells a GridLayoutManager how many columns each row takes: rows whose layout id is in the mode's
 * full-width set take all count columns, and every other row takes one. It asks the attached
 * adapter for each view type, so it depends on view types being layout ids, as ContentAdapter
 * returns them.
 */
package app.home.list

import dravalio.draw.tutorials.udrawy.R
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

class SpanSizeLookup : GridLayoutManager.SpanSizeLookup {
    val rv: RecyclerView
    val count: Int
    val mode: Int

    /**
     * With count 3, a subtitle row returns 3 and sits alone, while three one-span rows share the
     * next line. The adapter must be attached before layout, or rv.adapter!! throws.
     */
    override fun getSpanSize(position: Int): Int {
        return when (mode) {
            0 -> {
                val viewType = rv.adapter!!.getItemViewType(position)
                if (viewType == R.layout.home_list_direct_product || viewType == R.layout.home_list_subtitle) count else 1
            }
            1 -> {
                val viewType = rv.adapter!!.getItemViewType(position)
                if (viewType == R.layout.home_list_state ||
                    viewType == R.layout.home_list_products ||
                    viewType == R.layout.home_list_social_buttons ||
                    viewType == R.layout.home_list_subtitle
                ) count else 1
            }
            else -> {
                val viewType = rv.adapter!!.getItemViewType(position)
                if (viewType == R.layout.home_list_state ||
                    viewType == R.layout.home_list_direct_product ||
                    viewType == R.layout.home_list_products ||
                    viewType == R.layout.home_list_subtitle ||
                    viewType == R.layout.home_list_social_buttons ||
                    viewType == R.layout.home_list_rating
                ) count else 1
            }
        }
    }

    constructor(rv: RecyclerView, count: Int, mode: Int) : super() {
        this.rv = rv
        this.count = count
        this.mode = mode
    }
}
