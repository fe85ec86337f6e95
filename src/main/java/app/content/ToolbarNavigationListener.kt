package app.content

import android.view.View
import app.tutorial.BaseFragment
import navigation.Routes

/**
 * The toolbar navigation listener of the home screen (kind 8: opens the settings) and of the
 * tutorial lists (kind 9: goes back).
 */
class ToolbarNavigationListener(private val fragment: BaseFragment, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        val activity = fragment.baseActivity() ?: return
        if (kind == 8) activity.navigateTo(Routes.of(SettingsFragment()))
        else activity.onBackPressedDispatcher.onBackPressed()
    }
}
