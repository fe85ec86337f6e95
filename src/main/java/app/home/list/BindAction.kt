package app.home.list

import android.view.View
import app.home.state.ShortcutAction as ViewState
import app.home.state.RatingState as ViewStatus
import app.download.model.ItemData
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
                    (target as ShortcutsItem).action = two as ViewState
                    listener.onItemClick(one as View, target, holder.position())
                }
            }
            1 -> {
                ((holder as ProductsViewHolder).listener)?.let { listener ->
                    (target as ProductsItem).selected = two as ItemData?
                    listener.onItemClick(one as View, target, holder.position())
                }
            }
            else -> {
                ((holder as RatingViewHolder).listener)?.let { listener ->
                    (target as RatingItem).status = two as ViewStatus
                    listener.onItemClick(one as View, target, holder.position())
                }
            }
        }
    }
}
