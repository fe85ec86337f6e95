/*
 * Home screen listing topics. On view creation it redirects to the download progress screen while
 * content is not ready. Otherwise it wires the toolbar and starts an asynchronous load. loadItems
 * builds the list in a fixed order: shortcuts row, categories header, one item per topic, products
 * header, one products item. topicsLoadTaskCoroutine then puts that list into topicsRecycler with
 * itemClickListener.
 */
package app.content

import dravalio.draw.tutorials.udrawy.R
import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import app.tutorial.TopicsFragment as BaseTopicsFragment
import app.home.list.ListItem
import app.home.list.ProductsItem
import app.home.list.ShortcutsItem
import app.home.list.SubtitleItem as StatusItem
import app.home.list.TopicItem
import app.home.state.ShortcutAction
import navigation.Routes
import kotlinx.coroutines.launch
import laa.code.base.common.BaseActivity

class TopicsFragment : BaseTopicsFragment() {
    /**
     * itemClickListener and menuItemSelectListener are two separate ItemClickHandler instances
     * that hold only this fragment.
     */
    val itemClickListener = ItemClickHandler(this)
    val navigationClickListener = ToolbarNavigationListener(this, 8)
    val menuItemSelectListener = ItemClickHandler(this)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val activity = getBaseActivity() ?: return
        val action = Routes.of(DownloadProgressFragment())

        // Returning after the redirect means the toolbar and recycler are set up only when content
        // is ready.
        if (!activity.content.isReady()) {
            activity.navigateWithTransition(action)
            return
        }

        val toolbar = toolbar!!
        toolbar.setNavigationOnClickListener(navigationClickListener)
        toolbar.setOnMenuItemClickListener(menuItemSelectListener)
        topicsRecycler.applyLayoutManager()

        // Launched in the view lifecycle scope, so the load is cancelled if the view is destroyed
        // first.
        viewLifecycleOwner.lifecycleScope.launch { topicsLoadTaskCoroutine(this@TopicsFragment) }
    }

    suspend fun loadItems(activity: BaseActivity): List<ListItem> {
        val items = mutableListOf<ListItem>()

        items += ShortcutsItem()
            .apply { action = ShortcutAction.NONE }

        items += StatusItem(R.string.title_categories)

        // Topics keep the order in which content.topics yields them.
        activity.content.topics
            .map { TopicItem(it) }
            .let { items.addAll(it) }

        items += StatusItem(R.string.title_products)

        activity.content
            .products
            .let { items += ProductsItem(it) }

        return items
    }

    companion object {
        const val DEFAULT_FLAG = 0
    }
}
