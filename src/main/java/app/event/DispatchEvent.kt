package app.event

import android.app.Activity
import android.util.Log

/** An event of a screen: code 3 carries a tutorial, code 4 a list item. */
class DispatchEvent(val activity: Activity, val code: Int, val payload: Any)

/** Hands the screens' events on; here it records them in the log. */
class EventDispatcher {
    fun dispatch(event: DispatchEvent) {
        Log.i("event", "${event.activity.localClassName}: ${event.code} ${event.payload}")
    }
}
