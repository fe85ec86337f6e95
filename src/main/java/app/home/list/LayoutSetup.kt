/*
 * Picks the layout manager for a RecyclerView by a mode number: a plain vertical list for mode 2
 * and a grid for every other mode. Grid column counts come from integer resources, and a
 * SpanSizeLookup lets chosen rows stretch across every column.
 */
package app.home.list

import dravalio.draw.tutorials.udrawy.R
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class LayoutSetup(view: RecyclerView, val mode: Int) : AdapterBinder(view) {

    /**
     * recyclerView from AdapterBinder must be non-null or the !! throws. Grid modes map to lookup
     * modes: 1 to 0, 3 to 1 and any other value to 2, so mode 5 gets i_lists columns and lookup
     * mode 2.
     */
    fun applyLayoutManager() {
        val list = recyclerView!!
        with(list) {
            when (mode) {
                1 -> {
                    setHasFixedSize(true)
                    // The column count comes from resources and can differ per configuration; the
                    // same number goes to the lookup so full-width rows span exactly all columns.
                    val columns = resources.getInteger(R.integer.i_categories)
                    layoutManager = GridLayoutManager(context, columns).apply {
                        spanSizeLookup = SpanSizeLookup(
                            rv = list,
                            count = columns,
                            mode = 0
                        )
                    }
                }
                2 -> {
                    setHasFixedSize(true)
                    layoutManager = LinearLayoutManager(context)
                }
                3 -> {
                    setHasFixedSize(true)
                    val columns = resources.getInteger(R.integer.i_slides)
                    layoutManager = GridLayoutManager(context, columns).apply {
                        spanSizeLookup = SpanSizeLookup(
                            rv = list,
                            count = columns,
                            mode = 1
                        )
                    }
                }
                else -> {
                    setHasFixedSize(true)
                    val columns = resources.getInteger(R.integer.i_lists)
                    layoutManager = GridLayoutManager(context, columns).apply {
                        spanSizeLookup = SpanSizeLookup(
                            rv = list,
                            count = columns,
                            mode = 2
                        )
                    }
                }
            }
        }
    }
}
