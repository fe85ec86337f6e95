/*
 * Applies navigation commands to the activity's fragment manager, keeping backStackNames as a
 * mirror of its back-stack entry names. runCommands first flushes pending transactions and
 * rebuilds that mirror. It then hands each command to execute, which turns Forward, Replace and
 * Reset into showScreen calls or pops. Other command types are ignored.
 */
package app.fragment.action

import dravalio.draw.tutorials.udrawy.R
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import androidx.fragment.app.FragmentManager
import laa.code.base.common.BaseActivity
import navigation.Command
import navigation.Forward
import navigation.Replace
import navigation.Reset

class FragmentNavigator(activity: BaseActivity){
	val fragmentManager: FragmentManager = activity.supportFragmentManager
	val fragmentFactory: FragmentFactory = fragmentManager.fragmentFactory
	val backStackNames: MutableList<String> = mutableListOf()
	val containerId = R.id.navHost

	fun execute(command: Command){
		when(command){
            is Forward -> {
                val task = command.task
                if(task is FragmentOp) showScreen(task, true)
            }
            is Replace -> {
                val task = command.task
                if(task is FragmentOp){
                    // Replace pops the top entry and pushes the new screen in its place, so the
                    // stack depth stays the same. With an empty stack there is nothing to pop, and
                    // the screen is shown without a back-stack entry.
                    if(backStackNames.isNotEmpty()){
                        fragmentManager.popBackStack()
                        backStackNames.removeAt(backStackNames.lastIndex)
                        showScreen(task, true)
                    }else{
                        showScreen(task, false)
                    }
                }
            }
            is Reset -> {
                // Pops every entry, back to the root screen
                backStackNames.clear()
                fragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
            }
			else -> {}
		}
	}

	fun runCommands(commands: Array<out Command>){
		fragmentManager.executePendingTransactions()

		// The mirror is rebuilt from the manager each time because its stack can change through
		// pops not made here. Every entry must have a name, or the !! throws.
		backStackNames.clear()
		for(i in 0 until fragmentManager.backStackEntryCount){
			backStackNames.add(fragmentManager.getBackStackEntryAt(i).name!!)
		}

		for(i in commands) {
			try{
				execute(i)
			}catch (e: RuntimeException){
				throw e
			}
		}
	}

	fun showScreen(screen: FragmentOp, addToBackStack: Boolean){
		val fragmentAction = (screen as FragmentAction).action
		// The fragment comes from the screen's action applied to the manager's FragmentFactory, so
		// a FragmentOp that is not a FragmentAction fails at this cast.
		val nextFragment = (fragmentAction.apply(fragmentFactory) as Fragment)
		val transaction = fragmentManager.beginTransaction()
		transaction.setReorderingAllowed(true)

		val containerViewId = containerId
		val screenName = screen.name

		fragmentManager.findFragmentById(containerViewId)

		// A retained screen replaces whatever is in navHost; otherwise the new fragment is added
		// on top of it.
		if(screen.retained) transaction.replace(containerViewId, nextFragment, screenName)
		else transaction.add(containerViewId, nextFragment, screenName)

		if(addToBackStack){
			// The entry takes the screen's name so the mirror list stays aligned with the
			// manager's stack.
			transaction.addToBackStack(screenName)
			backStackNames.add(screenName)
		}

		transaction.commit()
	}

}
