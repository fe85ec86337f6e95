/*
 * Hosts the step-by-step tutorial viewer. onViewCreated stores the title, zoomable photo,
 * navigation and playback buttons, controls container and products view in public fields for
 * subclasses to wire up. The current step, direction and control visibility live in the
 * TutorialState held in contentManager. onSaveInstanceState saves them as a nested bundle, and
 * saves the screen-lock flag beside it for onCreate to restore. onDestroyView detaches the state
 * from its updater and removes listeners before dropping every view, and the screen is kept on
 * between onStart and onStop.
 */
package app.tutorial

import dravalio.draw.tutorials.udrawy.R
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.github.chrisbanes.photoview.PhotoView
import laa.code.base.common.ui.views.ProductsView

abstract class TutorialPlayerFragment : BaseFragment() {
    /**
     * TutorialActionListener pairs this with each tutorial id to form a bookmark.
     */
    @JvmField
    var topicId: Int = 0
    @JvmField
    var contentManager: TutorialState? = null
    @JvmField
    var isScreenLocked = false

    @JvmField
    var titleView: TextView? = null
    @JvmField
    var photoView: PhotoView? = null

    @JvmField
    var previousButton: ImageView? = null
    @JvmField
    var nextButton: ImageView? = null
    @JvmField
    var playButton: ImageView? = null
    @JvmField
    var pauseButton: ImageView? = null
    @JvmField
    var restartButton: ImageView? = null
    @JvmField
    var reverseButton: ImageView? = null
    @JvmField
    var closeButton: ImageView? = null
    @JvmField
    var controlsContainer: ViewGroup? = null
    @JvmField
    var productsView: ProductsView? = null

    final override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Defaults to false on a first launch, when there is no saved state.
        isScreenLocked = savedInstanceState?.getBoolean("is_screen_locked", false) ?: false
    }

    final override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.fragment_content, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        titleView = view.findViewById(R.id.title_view)
        photoView = view.findViewById(R.id.photo_view)

        previousButton = view.findViewById(R.id.previous_button)
        nextButton = view.findViewById(R.id.next_button)
        playButton = view.findViewById(R.id.play_button)
        pauseButton = view.findViewById(R.id.pause_button)
        restartButton = view.findViewById(R.id.restart_button)
        reverseButton = view.findViewById(R.id.reverse_button)
        closeButton = view.findViewById(R.id.close_button)
        controlsContainer = view.findViewById(R.id.controls_container)
        productsView = view.findViewById(R.id.productsView)
    }

    final override fun onDestroyView() {
        super.onDestroyView()
        // The updater is detached before the state is dropped, so a TutorialState still referenced
        // elsewhere can no longer trigger redraws through this fragment's discarded views.
        contentManager?.updater = null
        contentManager = null
        titleView = null

        photoView?.setOnClickListener(null)
        photoView = null

        previousButton?.setOnClickListener(null)
        previousButton = null
        nextButton?.setOnClickListener(null)
        nextButton = null
        playButton?.setOnClickListener(null)
        playButton = null
        pauseButton?.setOnClickListener(null)
        pauseButton = null
        restartButton?.setOnClickListener(null)
        restartButton = null
        reverseButton?.setOnClickListener(null)
        reverseButton = null
        closeButton?.setOnClickListener(null)
        closeButton = null

        controlsContainer = null

        productsView?.clickListener = null
        productsView = null
    }

    final override fun onSaveInstanceState(outState: Bundle) {
        // Nothing is written under "content_manager" when there is no state. The keys used here
        // match those the TutorialState constructor reads.
        contentManager?.let { content ->
            val bundle = Bundle()
            bundle.putInt("position", content.position)
            bundle.putBoolean("is_reversed", content.isReversed)
            bundle.putBoolean("is_visible", content.isVisible)
            outState.putBundle("content_manager", bundle)
        }

        // Unlike the state bundle above, this is written in every case, so onCreate can always
        // restore the lock.
        outState.putBoolean("is_screen_locked", isScreenLocked)
    }

    final override fun onStart() {
        super.onStart()
        baseActivity()?.setKeepScreenOn(true)
    }

    final override fun onStop() {
        super.onStop()
        baseActivity()?.setKeepScreenOn(false)
    }
}
