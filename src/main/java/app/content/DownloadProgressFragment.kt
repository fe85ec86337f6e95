/*
 * Shows the content-loading screen: it starts loading the app's content and shows each
 * ContentVisibility state as a title, a subtitle and either a spinner or a retry icon. onStart
 * launches the first load, and a tap on the icon launches another load in the view's lifecycle
 * scope. onViewCreated installs a ScreenListener as the content's listener and onDestroyView
 * clears it, so the two calls pair up over the view's lifetime. States that report a size call
 * showProgress first, and showDataSize then overwrites the title.
 */
package app.content

import dravalio.draw.tutorials.udrawy.R
import android.os.Bundle
import android.view.View
import androidx.annotation.StringRes
import androidx.core.view.isInvisible
import androidx.lifecycle.lifecycleScope
import app.ui.tutorials.ScreenListener
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import app.tutorial.LoadingFragment

class DownloadProgressFragment : LoadingFragment() {

    /**
     * Set on the first onStart and never cleared, so later starts of the same fragment instance do
     * not launch a second load.
     */
    private var loadJob: Job? = null

    override fun onStart() {
        super.onStart()
        if (loadJob == null) {
            loadJob = MainScope().launch(Dispatchers.Default) {
                baseActivity()?.content?.loadContent()
            }
        }
    }

    /**
     * Switches to the main thread before touching views. Checking, Downloading and Unpacking show
     * the spinner, while Error, TooMuchUpdates and NeedDownload show the icon, which retries when
     * tapped.
     */
    private val visibilityCallback: (visibility: ContentVisibility) -> Unit = {
        lifecycleScope.launch(Dispatchers.Main) {
            when (it) {
                ContentVisibility.Checking -> showProgress(
                    R.string.downloading_loading_title,
                    R.string.downloading_loading_text1,
                    true
                )
                ContentVisibility.Error -> showProgress(
                    R.string.downloading_error_title,
                    R.string.downloading_error_text,
                    false
                )
                is ContentVisibility.TooMuchUpdates -> {
                    showProgress(
                        R.string.downloading_too_much_title,
                        R.string.downloading_too_much_text,
                        false
                    )

                    // Runs after showProgress so the size replaces the title. For a dataSize of 40
                    // the title reads 50.0 Mb ~100 Mb.
                    showDataSize(it.dataSize * 1.25f)
                }
                is ContentVisibility.NeedDownload -> {
                    showProgress(
                        R.string.downloading_empty_title,
                        R.string.downloading_empty_text,
                        false
                    )

                    showDataSize(it.dataSize * 1.25f)
                }
                is ContentVisibility.Downloading -> {
                    showProgress(
                        R.string.downloading_loading_title,
                        R.string.downloading_loading_text2,
                        true
                    )
                }
                is ContentVisibility.Unpacking -> {
                    showProgress(
                        R.string.downloading_loading_title,
                        R.string.downloading_loading_text3,
                        true
                    )
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val activity = baseActivity() ?: return
        activity.content.listener = ScreenListener(this, 3)
        iconView!!.setOnClickListener {
            retryLoading()
        }
    }

    private fun retryLoading() {
        viewLifecycleOwner.lifecycleScope.launch {
            baseActivity()?.content?.loadContent()
        }
    }

    fun showProgress(
        @StringRes titleRes: Int,
        @StringRes subtitleRes: Int,
        showProgress: Boolean
    ) {
        titleView!!.setText(titleRes)
        subtitleView!!.setText(subtitleRes)
        // The spinner and the icon never show together, and isInvisible keeps each one's layout
        // space so the screen does not shift between states.
        progressBar!!.isInvisible = !showProgress
        iconView!!.isInvisible = showProgress
    }

    fun showDataSize(dataSize: Float) {
        // Uses the default locale, so the decimal separator follows the device setting.
        titleView!!.text = "%.1f Mb ~100 Mb".format(dataSize)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        val activity = baseActivity() ?: return
        activity.content.listener = null
    }
}
