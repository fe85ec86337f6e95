package app.home.list

import android.view.View
import app.download.model.ItemData
import app.home.state.RatingState
import app.home.state.ShortcutAction

/** A row of the lists. */
abstract class ListItem

/** Told which row was clicked, with its adapter position. */
fun interface ItemListener {
    fun onItemClick(view: View, item: ListItem, position: Int)
}

/** A row's click, as a holder reports it. */
class ItemClick(val position: Int, val item: ListItem)

/** The home shortcuts row: new, favourites, random; action is the one pressed. */
class ShortcutsItem : ListItem() {
    var action = ShortcutAction.NONE
}

/** The rating row of a topic list; status is the answer pressed. */
class RatingItem : ListItem() {
    var status = RatingState.NONE
}

/** A section title; text is a string resource id. */
class SubtitleItem(val text: Int) : ListItem()

/** A product banner or header; title is a string resource id. */
class DirectProductItem(val product: ItemData, val title: Int) : ListItem()

/** A category cell of the tutorial list's drawer. */
class CategoryItem : ListItem()

/** The social buttons row. */
class SocialItem : ListItem()
