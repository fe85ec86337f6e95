/*
 * Gives product list screens a fixed layout and teardown. onCreateView inflates the products
 * layout, onViewCreated wraps its list view in a LayoutSetup and keeps the top app bar, and
 * onDestroyView clears both.
 */
package app.tutorial

import dravalio.draw.tutorials.udrawy.R
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import app.home.list.LayoutSetup

abstract class ProductsFragment : BaseFragment() {
    lateinit var productsRecycler: LayoutSetup
    @JvmField
    var toolbar: Toolbar? = null

    final override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.fragment_products, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        productsRecycler = LayoutSetup(view.findViewById(R.id.productsView), 1)
        toolbar = view.findViewById(R.id.top_app_bar)
    }

    final override fun onDestroyView() {
        super.onDestroyView()
        // productsRecycler is lateinit, so this throws if onViewCreated never assigned it for the
        // current view.
        productsRecycler.clear()

        toolbar?.setNavigationOnClickListener(null)
        toolbar = null
    }
}
