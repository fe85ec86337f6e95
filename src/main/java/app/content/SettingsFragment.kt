/*
 * Shows the settings list under a toolbar with a back arrow, or sends the user to the download
 * screen when the content is not ready. The rows are built on the main thread and go to the
 * recycler with ScreenListener 11.
 */
package app.content

import dravalio.draw.tutorials.udrawy.R
import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import app.home.list.ListItem
import list.SeparatorItem
import app.home.list.ValueItem
import navigation.toAction
import app.tutorial.SettingsFragment as BaseSettingsFragment
import app.ui.tutorials.ScreenListener

class SettingsFragment : BaseSettingsFragment() {

    /**
     * Accepts taps and ignores them; the list hands its rows' clicks to ScreenListener 11, which
     * runs each row's action.
     */
    private val itemClickListener: (ListItem) -> Unit = {}

    private val navigationClickListener = View.OnClickListener {
        activity?.onBackPressed()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val activity = baseActivity() ?: return
        val downloadAction = DownloadProgressFragment().toAction()
        // Returning here leaves the list empty and the toolbar without a back action.
        if (!activity.content.isReady()) {
            activity.navigateWithTransition(downloadAction)
            return
        }

        toolbar!!.setNavigationOnClickListener(navigationClickListener)
        settingsRecycler.applyLayoutManager()
        viewLifecycleOwner.lifecycleScope.launch {
            // Skips filling the list if the fragment has lost its activity by the time the
            // coroutine runs.
            if (baseActivity() != null) {
                val items = loadItems()
                settingsRecycler.setItems(items, ScreenListener(this@SettingsFragment, 11), false)
            }
        }
    }

    /**
     * Returns eight rows in three groups split by two separators. Only the first row is marked
     * selected, and the version row carries its text as a third argument.
     */
    private fun loadItems(): List<ListItem> {
        val result = mutableListOf<ListItem>()
        result.add(ValueItem(R.drawable.link, R.string.home_fab_language, selected = true))
        result.add(ValueItem(R.drawable.refresh, R.string.settings_update_num_title))
        result.add(SeparatorItem)
        result.add(ValueItem(R.drawable.rate_review, R.string.settings_rate_us_title))
        result.add(ValueItem(R.drawable.email, R.string.settings_feedback_title))
        result.add(SeparatorItem)
        result.add(ValueItem(R.drawable.info, R.string.option_version, "4.7"))
        result.add(ValueItem(R.drawable.home, R.string.settings_sponsor_article_title))

        return result
    }
}
