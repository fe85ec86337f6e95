/*
 * Loads the tutorial list on the IO dispatcher and shows it in tutorialsRecycler, passing
 * shouldInsert through. It then sets the toolbar title by mode: fixed strings for saved and new,
 * otherwise the topic's localized title.
 */
package app.content

import dravalio.draw.tutorials.udrawy.R
import app.ui.UiUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun tutorialsTitleCoroutine(
    fragment: TutorialsFragment,
    shouldInsert: Boolean
) {
    val activity = fragment.getBaseActivity() ?: return
    val items = withContext(Dispatchers.IO) { tutorialsLoadCoroutine(fragment, activity) }

    fragment.tutorialsRecycler.setItems(items, fragment.tutorialClickListener, shouldInsert)

    val collapsingToolbar = fragment.toolbar!!
    val fragmentType = fragment.fragmentType

    when (fragmentType) {
        TutorialsFragment.FRAGMENT_TYPE_FAVORITE -> {
            collapsingToolbar.setTitle(R.string.title_saved)
        }
        TutorialsFragment.FRAGMENT_TYPE_NEW -> {
            collapsingToolbar.setTitle(R.string.title_new_tutorials)
        }
        else -> {
            val configuration = UiUtils.configuration(collapsingToolbar)
            // In the default branch topicId!! throws if the fragment has no topic id.
            val topic = activity.content.findTopic(fragment.topicId!!)

            collapsingToolbar.setTitle(UiUtils.localize(configuration, topic.title))
        }
    }
}
