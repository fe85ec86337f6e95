package navigation

import com.github.terrakok.cicerone.Screen

/** A command for FragmentNavigator. */
sealed interface Command

/** Shows the screen on top of the current one, on the back stack. */
class Forward(val task: Screen) : Command

/** Shows the screen in place of the top one. */
class Replace(val task: Screen) : Command

/** Pops every screen back to the root. */
object Reset : Command
