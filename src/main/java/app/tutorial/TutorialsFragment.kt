/*
 * Sets up the tutorials browsing screen. onCreate reads the fragment type and package name from
 * the arguments written by ScreenArgsInitializer and restores the selected category. onViewCreated
 * wraps the tutorial and category lists in LayoutSetup and keeps the top app bar.
 * onSaveInstanceState writes categoryId under "category_id" for the next onCreate, and
 * onDestroyView clears both lists and the toolbar listeners.
 */
package app.tutorial

import dravalio.draw.tutorials.udrawy.R
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.appcompat.widget.Toolbar
import androidx.drawerlayout.widget.DrawerLayout
import app.home.list.LayoutSetup

abstract class TutorialsFragment : BaseFragment() {
    lateinit var tutorialsRecycler: LayoutSetup
    lateinit var categoriesRecycler: LayoutSetup
    @JvmField
    var toolbar: Toolbar? = null

    @JvmField
    var topicId: String? = null
    @JvmField
    var fragmentType: String = "fragment_type_default"
    /**
     * Starts at -1 until a saved category id replaces it.
     */
    @JvmField
    var categoryId: Int = -1

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        tutorialsRecycler = LayoutSetup(view.findViewById(R.id.tutorialsView), 4)
        categoriesRecycler = LayoutSetup(view.findViewById(R.id.categories_recycler), 0)
        toolbar = view.findViewById(R.id.top_app_bar)

        val categoryImage = view.findViewById<ImageView>(R.id.category_image)
        val drawerLayout = view.findViewById<DrawerLayout>(R.id.drawer_layout)
    }

    final override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val args = arguments
        if (args != null) {
            // A missing "fragment_type" argument falls back to the default. topicId stays null
            // when absent.
            fragmentType = args.getString("fragment_type") ?: "fragment_type_default"
            topicId = args.getString("package_name")
        }

        // The current value is the fallback, so a bundle without "category_id" keeps -1 on a first
        // creation.
        categoryId = savedInstanceState?.getInt("category_id", categoryId) ?: categoryId
    }

    final override fun onDestroyView() {
        super.onDestroyView()
        tutorialsRecycler.clear()
        categoriesRecycler.clear()

        toolbar?.let { toolbar ->
            toolbar.setNavigationOnClickListener(null)
            toolbar.setOnMenuItemClickListener(null)
        }
        toolbar = null
    }

    final override fun onSaveInstanceState(outState: Bundle) {
        outState.putInt("category_id", categoryId)
    }
}
