package navigation

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import app.download.model.Tutorial
import app.fragment.action.FragmentFunction
import com.github.terrakok.cicerone.androidx.FragmentScreen

/** The one screen builder: a Cicerone screen for a fragment. */
object Routes {
    fun of(fragment: Fragment) = FragmentScreen { fragment }

    /** A screen whose fragment the function makes, with its arguments set. */
    fun of(function: FragmentFunction) = FragmentScreen { function.apply(it) as Fragment }

    /** The player screen on this tutorial: the keys are the ones TutorialFragment reads. */
    fun of(fragment: Fragment, tutorial: Tutorial) = of(
        fragment.apply {
            arguments = bundleOf("package_name" to tutorial.packageName, "tutorial_id" to tutorial.id)
        }
    )
}

fun Fragment.toAction() = Routes.of(this)
