package app.home.list

import android.view.View
import app.ui.click.ViewState
import app.ui.click.ViewStatus
import app.data.ItemData
import kotlin.jvm.internal.Lambda

/**
 * Two-argument click callback. kind picks the holder: 0 buttons, 1 products, any other value
 * rating.
 */
class BindAction(
    val holder: BaseHolder,
    val target: ListItem,
    val kind: Int,
) : Lambda<Unit>(2), Function2<Any?, Any?, Unit> {
    /**
     * one must be the clicked View, and two the new state, selection or status.
     */
    override fun invoke(one: Any?, two: Any?) {
        when (kind) {
            // If the holder has no listener, the item is left unchanged too.
            0 -> {
                ((holder as ButtonsHolder).listener)?.let { listener ->
                    (target as StateItem).state = two as ViewState
                    listener.onClick(one as View, target, holder.position())
                }
            }
            1 -> {
                ((holder as ProductsViewHolder).listener)?.let { listener ->
                    (target as ProductsItem).selected = two as ItemData?
                    listener.onClick(one as View, target, holder.position())
                }
            }
            else -> {
                ((holder as RatingViewHolder).listener)?.let { listener ->
                    (target as StatusItem).status = two as ViewStatus
                    listener.onClick(one as View, target, holder.position())
                }
            }
        }
    }
}
