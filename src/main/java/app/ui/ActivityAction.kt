/*
 * Acts as a VoidCallback whose action is picked by actionId. Id 0 builds a FragmentNavigator for
 * the activity, 1 records the visibility_dialog_shown flag in preferences, and any other id calls
 * prefs.setState(0).
 */
package app.ui

import app.fragment.action.FragmentNavigator
import app.functional.Unit
import callback.VoidCallback
import laa.code.base.common.BaseActivity

class ActivityAction(val activity: BaseActivity, val actionId: Int): VoidCallback {
    public override fun invoke(): Any {
        return when(actionId){
			0 -> FragmentNavigator(activity)
			// Both non-zero ids return Unit; runAction makes the real choice between them.
			1 -> { runAction(); Unit }
			else -> { runAction(); Unit}
		}
    }

    fun runAction(){
        when (actionId){
            1 -> {
                val prefs = activity.prefs.preferences

                val editor = prefs.edit()
                editor.putBoolean("visibility_dialog_shown", true)
                editor.apply()
            }
            else -> activity.prefs.setState(0)
        }
    }

}
