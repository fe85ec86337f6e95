/*
 * Attaches navigation arguments to a tutorials screen that is already built, at the moment the
 * fragment action runs. apply writes the fragment type and package name into a new Bundle, under
 * the keys that TutorialsFragment.onCreate reads back.
 */
package app.tutorial

import android.os.Bundle
import androidx.fragment.app.FragmentFactory
import app.content.TutorialsFragment as ContentTutorialsFragment
import app.fragment.action.FragmentFunction

internal class ScreenArgsInitializer(
    screen: ContentTutorialsFragment,
    private val fragmentType: String,
    private val packageName: String?
) : FragmentFunction {
    private val screen: TutorialsFragment = screen

    /**
     * Replaces any existing arguments and returns the same screen instance. factory is not used.
     */
    override fun apply(factory: FragmentFactory): Any? {
        val bundle = Bundle()
        bundle.putString("fragment_type", fragmentType)
        bundle.putString("package_name", packageName)
        screen.arguments = bundle
        return screen
    }
}
