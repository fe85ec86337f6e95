/*
 * Builds a new list adapter whose type comes from the subclass's layout mode, fills it with items
 * and a listener and attaches it to the RecyclerView, and later detaches it again. After clear,
 * setItems cannot be called.
 */
package app.home.list

import androidx.recyclerview.widget.RecyclerView
import app.home.list.ContentAdapter as Adapter

abstract class AdapterBinder(var recyclerView: RecyclerView?) {

    fun setItems(items: List<ListItem>, listener: ItemListener, reset: Boolean = false) {

        // The !! throws once clear has nulled recyclerView, and the cast below fails unless the
        // subclass also implements LayoutSetup.
        recyclerView!!.let { view ->
            val type = (this as LayoutSetup).mode
            // Unknown modes fall back to adapter type 4
            val adapter = when (type) {
                0 -> Adapter(0)
                1 -> Adapter(1)
                2 -> Adapter(2)
                3 -> Adapter(3)
                else -> Adapter(4)
            }
            with(adapter) {
                this.items = items.toMutableList()
                notifyDataSetChanged()
                this.listener = listener
                view.adapter = this
            }
            if (reset) view.scrollToPosition(0)
        }
    }

    fun clear() {
        // The listener is cleared only when the attached adapter is a ClickAdapter; any adapter is
        // still detached.
        recyclerView?.run {
            (adapter as? ClickAdapter)?.listener = null
            adapter = null
        }
        recyclerView = null
    }
}
