/*
 * Gives topic list screens a fixed layout and teardown. onCreateView inflates the topics layout,
 * and onViewCreated wraps its list in a LayoutSetup and keeps the top app bar. onDestroyView
 * clears the list and removes both toolbar listeners before dropping the bar.
 */
package app.tutorial

import dravalio.draw.tutorials.udrawy.R
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import app.home.list.LayoutSetup

abstract class TopicsFragment : BaseFragment() {
    lateinit var topicsRecycler: LayoutSetup
    @JvmField
    var toolbar: Toolbar? = null

    final override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.fragment_topics, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        topicsRecycler = LayoutSetup(view.findViewById(R.id.topicsView), 3)
        toolbar = view.findViewById(R.id.top_app_bar)
    }

    final override fun onDestroyView() {
        super.onDestroyView()
        topicsRecycler.clear()

        // Unlike the products and settings screens, this removes the menu-item listener as well as
        // the navigation listener.
        toolbar?.let { toolbar ->
            toolbar.setNavigationOnClickListener(null)
            toolbar.setOnMenuItemClickListener(null)
        }
        toolbar = null
    }
}
