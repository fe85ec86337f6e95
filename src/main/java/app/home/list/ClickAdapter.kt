package app.home.list

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** The base of the list adapters: the rows, and the listener their clicks go to. */
abstract class ClickAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    var items: MutableList<ListItem> = ArrayList()
    var listener: ItemListener? = null

    /** Handed to every holder on bind: reports a row's click to listener. */
    val clickListener: (View, ItemClick) -> Unit = { view, click ->
        listener?.onItemClick(view, click.item, click.position)
    }

    override fun getItemCount() = items.size
}

open class BaseHolder(view: View) : RecyclerView.ViewHolder(view) {
    var clickListener: ((View, ItemClick) -> Unit)? = null

    /** clickListener as an item listener, for rows whose own views report their value first. */
    val listener: ItemListener?
        get() = clickListener?.let { click -> ItemListener { view, item, position -> click(view, ItemClick(position, item)) } }

    fun position() = adapterPosition
}

class SeparatorHolder(view: View) : BaseHolder(view)
