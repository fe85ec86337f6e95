/*
 * Acts as a two-argument callback that writes the new value (a shortcut action, a product
 * selection or a rating status) into a list item and then reports a click to the row holder's
 * listener. The kind value picks the holder and item types together, so a mismatched kind fails
 * with a cast error.
 */
package app.home.list

import android.view.View
import app.home.state.ShortcutAction
import app.home.state.RatingState
import app.download.model.ItemData
import kotlin.jvm.internal.Lambda

class BindAction(
    val holder: BaseHolder,
    val target: ListItem,
    val kind: Int,
) : Lambda<Unit>(2), Function2<Any?, Any?, Unit> {
    /**
     * view must be the clicked View, and value the new state, selection or status.
     */
    override fun invoke(view: Any?, value: Any?) {
        // Kind 0 goes to buttons rows, kind 1 to product rows, and any other value to rating rows.
        when (kind) {
            // When the listener is null, nothing happens and the value is not written.
            0 -> {
                ((holder as ButtonsHolder).listener)?.let { listener ->
                    (target as ShortcutsItem).action = value as ShortcutAction
                    listener.onItemClick(view as View, target, holder.position())
                }
            }
            1 -> {
                ((holder as ProductsViewHolder).listener)?.let { listener ->
                    (target as ProductsItem).selected = value as ItemData?
                    listener.onItemClick(view as View, target, holder.position())
                }
            }
            else -> {
                ((holder as RatingViewHolder).listener)?.let { listener ->
                    (target as RatingItem).status = value as RatingState
                    listener.onItemClick(view as View, target, holder.position())
                }
            }
        }
    }
}
