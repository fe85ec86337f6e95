/*
 * Routes taps on home list items and on the home toolbar menu to screens. Shortcut items open the
 * new or favorite tutorial lists, or a random tutorial. The products item opens a store listing or
 * the products screen, and a topic item opens that topic's tutorial list. Each path first asks the
 * fragment for its base activity and stops when there is none.
 */
package app.content

import android.view.MenuItem
import android.view.View
import androidx.lifecycle.lifecycleScope
import app.tutorial.ScreenArgsInitializer as FragmentArgsCreator
import app.home.list.ItemListener
import app.home.list.ListItem
import app.home.list.ProductsItem
import app.home.list.ShortcutsItem
import app.home.list.TopicItem
import app.home.state.ShortcutAction
import navigation.Routes
import androidx.appcompat.widget.Toolbar
import kotlinx.coroutines.launch

/** Handles clicks on the items in the main recycler view. */
class ItemClickHandler(val fragment: TopicsFragment) : ItemListener, Toolbar.OnMenuItemClickListener {
    override fun onItemClick(view: View, item: ListItem, position: Int) {
        // A null base activity makes the tap a no-op.
        val activity = fragment.getBaseActivity() ?: return

        if (item is ShortcutsItem) {
            // Any action other than NEW, FAVORITE or RANDOM, such as NONE, is ignored.
            when (item.action) {
                ShortcutAction.NEW -> {
                    activity.navigateTo(
                        Routes.of(
                            FragmentArgsCreator(
                                TutorialsFragment(),
                                TutorialsFragment.FRAGMENT_TYPE_NEW,
                                null
                            )
                        )
                    )
                }
                ShortcutAction.FAVORITE -> {
                    activity.navigateTo(
                        Routes.of(
                            FragmentArgsCreator(
                                TutorialsFragment(),
                                TutorialsFragment.FRAGMENT_TYPE_FAVORITE,
                                null
                            )
                        )
                    )
                }
                ShortcutAction.RANDOM -> {
                    // Opening a random tutorial suspends, so it runs in the view lifecycle scope
                    // and is cancelled when the fragment's view is destroyed.
                    fragment.viewLifecycleOwner.lifecycleScope.launch {
                        openRandomTutorial(activity)
                    }
                }
                else -> Unit
            }
        } else if (item is ProductsItem) {
            // With no selected product, the tap opens the full products screen instead and returns
            // without opening a store listing.
            val itemData = item.selected ?: run {
                activity.navigateTo(Routes.of(ProductsFragment()))
                return
            }

            activity.openStoreListing(itemData.appId)
        } else if (item is TopicItem) {
            // The topic's packageName goes in the slot where the shortcut routes pass null.
            activity.navigateTo(
                Routes.of(
                    FragmentArgsCreator(
                        TutorialsFragment(),
                        TutorialsFragment.FRAGMENT_TYPE_DEFAULT,
                        item.topic.packageName
                    )
                )
            )
        } else throw NoWhenBranchMatchedException()
    }

    /** The home toolbar's only item opens the products screen. */
    override fun onMenuItemClick(item: MenuItem): Boolean {
        // The elvis reports the click as unhandled when the chain yields null, as it does when
        // there is no base activity.
        fragment.getBaseActivity()?.navigateTo(Routes.of(ProductsFragment())) ?: return false
        return true
    }
}
