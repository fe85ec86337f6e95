/*
 * Lists products under a toolbar with a back arrow, or sends the user to the download screen when
 * the content is not ready. loadItems builds the list off the main thread, and the list then goes
 * to the recycler together with ScreenListener 10.
 */
package app.content

import dravalio.draw.tutorials.udrawy.R
import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import laa.code.base.common.BaseActivity
import app.home.list.DirectProductItem as HeaderItem
import app.home.list.ListItem
import app.home.list.ProductItem
import app.home.list.SubtitleItem as SectionItem
import app.ui.tutorials.ScreenListener
import navigation.toAction
import app.tutorial.ProductsFragment as BaseProductsFragment

class ProductsFragment : BaseProductsFragment() {

    /**
     * Only ProductItem rows start a payment. Header and section rows are ignored. The list itself
     * hands its clicks to ScreenListener 10, which opens the header and the products alike.
     */
    private val itemClickListener: (ListItem) -> Unit = { item ->
        (item as? ProductItem)?.let { baseActivity()?.launchPayment(it.product) }
    }

    private val navigationClickListener = View.OnClickListener {
        activity?.onBackPressed()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val activity = baseActivity() ?: return
        val downloadAction = DownloadProgressFragment().toAction()
        // Redirecting returns before the toolbar and the list are set up, so nothing else on this
        // screen is wired while the content is missing.
        if (!activity.content.isReady()) {
            activity.navigateWithTransition(downloadAction)
            return
        }

        toolbar!!.setNavigationOnClickListener(navigationClickListener)
        productsRecycler.applyLayoutManager()
        viewLifecycleOwner.lifecycleScope.launch {
            // The activity is read once here and passed in, because loadItems runs on a background
            // dispatcher.
            val presentActivity = baseActivity() ?: return@launch
            val items = withContext(Dispatchers.Default) {
                loadItems(presentActivity)
            }
            productsRecycler.setItems(items, ScreenListener(this@ProductsFragment, 10), false)
        }
    }

    /**
     * Builds an optional header and then three sections, each a heading row followed by that
     * category's products. A category with no products still gets its heading. With two products
     * in category 1 and none in 2 or 3, the list is: header, heading, two products, heading,
     * heading.
     */
    private suspend fun loadItems(activity: BaseActivity): List<ListItem> {
        val result = mutableListOf<ListItem>()
        // The header appears only when this product is found. Otherwise the list starts at the
        // first heading.
        activity.content.findProduct("dravalio.drawing.ideas")?.let {
            result.add(HeaderItem(it, R.string.products_header))
        }
        result.add(SectionItem(R.string.home_toggle_see_all))
        activity.content.getProductsByCategory(1).mapTo(result) { ProductItem(it) }
        result.add(SectionItem(R.string.home_toggle_styles))
        activity.content.getProductsByCategory(2).mapTo(result) { ProductItem(it) }
        result.add(SectionItem(R.string.home_toggle_intro))
        activity.content.getProductsByCategory(3).mapTo(result) { ProductItem(it) }

        return result
    }
}
