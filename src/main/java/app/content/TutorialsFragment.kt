/*
 * Tutorial list screen with three modes chosen by fragmentType: new, favorite, or one topic's
 * tutorials as the default. On view creation it redirects to download progress while content is
 * not ready. Otherwise it sets up the toolbar and launches tutorialsTitleCoroutine, which runs
 * loadItems off the main thread. In default mode loadItems places an optional rating prompt, the
 * topic's product banner and a header above the tutorials, and a products section below.
 */
package app.content

import dravalio.draw.tutorials.udrawy.R
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import app.tutorial.TutorialsFragment as BaseTutorialsFragment
import app.home.list.ListItem
import app.home.list.DirectProductItem as ProductBannerItem
import app.home.list.ProductsItem
import app.home.list.RatingItem
import app.home.list.SubtitleItem as StatusItem
import app.home.list.TutorialItem
import app.home.state.RatingState
import app.ui.tutorials.ScreenListener
import navigation.Routes
import kotlinx.coroutines.launch
import laa.code.base.common.BaseActivity

class TutorialsFragment : BaseTutorialsFragment() {
    override fun onCreateView(
        inflater: LayoutInflater,
        group: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.fragment_tutorials, group, false)

    val tutorialClickListener = ScreenListener(this, 12)
    val navigationClickListener = ToolbarNavigationListener(this, 9)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val activity = getBaseActivity() ?: return
        val action = Routes.of(DownloadProgressFragment())

        if (!activity.content.isReady()) {
            // The also block returns from onViewCreated after navigating, so the setup below runs
            // only when content is ready.
            activity.navigateWithTransition(action).also { return }
        }

        val toolbar = toolbar!!
        toolbar.setNavigationOnClickListener(navigationClickListener)
        tutorialsRecycler.applyLayoutManager()
        viewLifecycleOwner.lifecycleScope.launch { tutorialsTitleCoroutine(this@TutorialsFragment, false) }
    }

    /**
     * Called from tutorialsTitleCoroutine on Dispatchers.IO, so preferences and content are read
     * off the main thread.
     */
    suspend fun loadItems(activity: BaseActivity): List<ListItem> {
        val items = mutableListOf<ListItem>()

        if (fragmentType == FRAGMENT_TYPE_DEFAULT) {
            // Ask for a rating once the app was launched and enough contents were opened.
            val prefs = activity.app.prefs
            // Missing keys read as 0 or false. openRandomTutorial increments
            // content_opening_count, so a count of 9 shows nothing and the tenth opening shows the
            // prompt.
            if (prefs.preferences.getInt("rating_launch_count", 0) >= 1
                && prefs.preferences.getInt("content_opening_count", 0) >= 10
                && !prefs.preferences.getBoolean("rating_completed", false)
            ) {
                items += RatingItem().apply { status = RatingState.NONE }
            }

            // The banner is added only when findProduct returns a product for this topic.
            // topicId!! throws if default mode has no topic id.
            activity.content
                .findProduct(topicId!!)
                ?.let { items += ProductBannerItem(it, R.string.title_banner) }

            items += StatusItem(R.string.title_tutorials)
        }

        // Any fragmentType other than NEW or FAVORITE, including an unknown one, lists the
        // tutorials of topicId, which must then be non-null.
        when (fragmentType) {
            FRAGMENT_TYPE_NEW -> {
                activity.content.getNewItems()
            }
            FRAGMENT_TYPE_FAVORITE -> {
                activity.content.getFavoriteItems()
            }
            else -> {
                activity.content.getItemsByPackage(topicId!!)
            }
        }.map { TutorialItem(it) }.let { items.addAll(it) }

        // The products section is appended only in default mode, after the tutorials.
        if (fragmentType == FRAGMENT_TYPE_DEFAULT) {
            items += StatusItem(R.string.title_products)

            activity.content
                .products
                .let { items += ProductsItem(it) }
        }

        return items
    }

    companion object {
        const val FRAGMENT_TYPE_FAVORITE = "fragment_type_favorite"
        const val FRAGMENT_TYPE_NEW = "fragment_type_new"
        const val FRAGMENT_TYPE_DEFAULT = "fragment_type_default"

        const val DEFAULT_FLAG = 0
    }
}
