/*
 * Wraps an event dispatch as a no-argument function that sends a DispatchEvent through the
 * activity's dispatcher when invoked.
 */
package app.content

import app.download.model.Tutorial
import app.event.DispatchEvent
import app.home.list.ListItem
import laa.code.base.common.BaseActivity

class DispatchEventAction(
    private val activity: BaseActivity,
    private val payload: Any,
    private val actionType: Int
) : () -> Unit {
    override fun invoke() {
        // Any actionType other than 0 takes the ListItem branch, and a payload of the wrong type
        // throws ClassCastException on invoke.
        if (actionType == 0) {
            activity.getEventDispatcher().dispatch(DispatchEvent(activity, 3, payload as Tutorial))
        } else {
            activity.getEventDispatcher().dispatch(DispatchEvent(activity, 4, payload as ListItem))
        }
    }
}
