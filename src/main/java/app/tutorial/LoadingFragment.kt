/*
 * Supplies the common view handling for loading screens. onCreateView inflates the loading layout,
 * and onViewCreated stores its title, subtitle, progress bar and icon views in public fields for
 * subclasses to fill in. onDestroyView drops those fields again. While the fragment is started,
 * the activity from baseActivity() is asked to keep the screen on.
 */
package app.tutorial

import dravalio.draw.tutorials.udrawy.R
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import storage.PreferencesStore as AppPreferences

abstract class LoadingFragment : BaseFragment() {
    @JvmField
    var titleView: TextView? = null
    @JvmField
    var progressBar: ProgressBar? = null
    @JvmField
    var iconView: ImageView? = null
    @JvmField
    var subtitleView: TextView? = null

    companion object {
        /**
         * It is held in the companion, so every instance shares one value, and nothing in this
         * class assigns it.
         */
        @JvmField
        var appConfig: AppPreferences? = null
    }

    final override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.fragment_loading, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        titleView = view.findViewById(R.id.text_view)
        progressBar = view.findViewById(R.id.progress_bar)
        subtitleView = view.findViewById(R.id.subtitle_view)
        iconView = view.findViewById(R.id.icon_view)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        titleView = null
        progressBar = null
        subtitleView = null
        iconView?.setOnClickListener(null)
        iconView = null
    }

    override fun onStart() {
        super.onStart()
        // onStop clears this flag again, and a null activity simply skips the call.
        baseActivity()?.setKeepScreenOn(true)
    }

    final override fun onStop() {
        super.onStop()
        baseActivity()?.setKeepScreenOn(false)
    }
}
