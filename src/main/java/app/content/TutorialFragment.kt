/*
 * Plays a step-by-step tutorial chosen by the package_name and tutorial_id arguments, first
 * sending the user to the download screen if the content is not ready. onViewCreated wires the
 * step buttons to numbered TutorialActionListener actions and loads the tutorial in the view's
 * lifecycle scope. It may also show a one-time hint dialog and an interstitial ad. loadTutorial
 * builds a TutorialState that reports to a NavigationHandler, and showPage, setPlayIcon and
 * updateArrowVisibility redraw the page counter, the next button's icon and the controls. The
 * products strip and the payment launched from it share the products list, so their indices stay
 * aligned.
 */
package app.content

import dravalio.draw.tutorials.udrawy.R
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.os.ConfigurationCompat
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import app.download.model.ItemData
import dialogs.ConfirmClickListener
import extensions.setAnimatedVisibility
import kotlinx.coroutines.launch
import navigation.toAction
import app.tutorial.TutorialActionListener
import app.tutorial.TutorialPlayerFragment
import app.tutorial.TutorialState
import laa.code.base.common.BaseActivity

class TutorialFragment : TutorialPlayerFragment() {

    private val navigationHandler = NavigationHandler(this)

    /** The products strip's products, in the order shown. */
    private var products = emptyList<ItemData>()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val activity = baseActivity() ?: return
        val downloadAction = DownloadProgressFragment().toAction()
        if (!activity.content.isReady()) {
            activity.navigateWithTransition(downloadAction)
            return
        }

        restartButton?.isGone = true
        // Once nulled, the later restartButton calls in this method and in updateArrowVisibility
        // do nothing.
        restartButton = null

        // While the screen is locked, every button is made unclickable and gets no listener.
        // Otherwise each button gets its own action number, from 0 to 6.
        val unlocked = !isScreenLocked

        previousButton?.run {
            isClickable = unlocked
            setOnClickListener(if (unlocked) TutorialActionListener(this@TutorialFragment, 0) else null)
        }
        nextButton?.run {
            isClickable = unlocked
            setOnClickListener(if (unlocked) TutorialActionListener(this@TutorialFragment, 1) else null)
        }
        playButton?.run {
            isClickable = unlocked
            setOnClickListener(if (unlocked) TutorialActionListener(this@TutorialFragment, 2) else null)
        }
        restartButton?.run {
            isClickable = unlocked
            setOnClickListener(if (unlocked) TutorialActionListener(this@TutorialFragment, 3) else null)
        }
        reverseButton?.run {
            isClickable = unlocked
            setOnClickListener(if (unlocked) TutorialActionListener(this@TutorialFragment, 4) else null)
        }
        closeButton?.run {
            isClickable = unlocked
            setOnClickListener(if (unlocked) TutorialActionListener(this@TutorialFragment, 5) else null)
        }
        photoView?.run {
            isClickable = unlocked
            setOnClickListener(if (unlocked) TutorialActionListener(this@TutorialFragment, 6) else null)
        }
        // Looks up products at tap time, so it sees the list that loadTutorial assigns, in the
        // same order the strip was filled with.
        productsView!!.clickListener = { _, index -> activity.launchPayment(products[index]) }
        val packageName = requireArguments().getString("package_name")!!
        val tutorialId = requireArguments().getInt("tutorial_id")
        viewLifecycleOwner.lifecycleScope.launch {
            loadTutorial(activity, packageName, tutorialId, savedInstanceState)
        }

        // The flag is written only by onConfirm, which goes to the OK button's listener. Closing
        // the dialog any other way shows it again next time.
        val showHint = !activity.prefs.preferences.getBoolean("visibility_dialog_shown", false)
        if (showHint) {
            val typedValue = TypedValue()
            // Tint colour for the dialog icon, taken from the current theme
            activity.theme.resolveAttribute(R.attr.colorPrimary, typedValue, true)
            val tint = typedValue.data
            val onConfirm = {
                activity.prefs.preferences.edit().putBoolean("visibility_dialog_shown", true).apply()
            }
            val icon = AppCompatResources.getDrawable(activity, R.drawable.gravity_view)!!
            icon.setTint(tint)
            AlertDialog.Builder(activity)
                .setIcon(icon)
                .setTitle(R.string.dialog_title_do_not_forget)
                .setMessage(R.string.dialog_message_visiblity_switch)
                .setPositiveButton(android.R.string.ok, ConfirmClickListener(onConfirm))
                .create()
                .show()
        }

        // Counts only fresh openings, not recreations from saved state. A count of 2 or more shows
        // the interstitial if ads are enabled and loaded, and closing the ad resets the count to
        // 0. If no ad is ready, the count keeps growing, so the next opening tries again.
        if (savedInstanceState == null) {
            val prefs = activity.prefs
            prefs.setInterstitialCount(prefs.preferences.getInt("interstitial_count", 0) + 1)
            if (activity.prefs.preferences.getInt("interstitial_count", 0) >= 2) {
                val ads = activity.ads
                val onAdClosed = { activity.prefs.setInterstitialCount(0) }
                if (ads.isEnabled && ads.isLoaded) {
                    ads.onClosed = onAdClosed
                    ads.showInterstitial()
                }
            }
        }
    }

    /**
     * Finds the tutorial, restores its step state from the saved bundle, fills the products strip
     * and draws the step. Bookmarks and unlocks name the tutorial by (topic id, tutorial id).
     */
    private suspend fun loadTutorial(activity: BaseActivity, packageName: String, tutorialId: Int, savedInstanceState: Bundle?) {
        val content = activity.content
        val tutorial = content.findItem(packageName, tutorialId)
        // topicId is set before the check below, because the bookmark match compares against it.
        topicId = content.findTopic(packageName).id
        tutorial.setSelected(activity.prefs.loadPairs().any { it.first == topicId && it.second == tutorial.id })
        val state = TutorialState(tutorial, savedInstanceState?.getBundle("content_manager"))
        // navigationHandler.update runs only after the state is attached and stored as
        // contentManager and after the play icon and the products are in place.
        state.updater = navigationHandler
        contentManager = state
        setPlayIcon(tutorial.isSelected())
        products = content.getShuffledProducts()
        productsView?.setItems(products)
        navigationHandler.update()
    }

    fun setPlayIcon(playing: Boolean) {
        nextButton!!.setImageResource(
            if (playing) R.drawable.pause_circle_outline else R.drawable.play_circle_outline
        )
    }

    fun showPage(position: Int, count: Int) {
        val view = titleView!!
        val configuration = view.resources.configuration
        val locale = ConfigurationCompat.getLocales(configuration)[0]
        // position is zero-based, so position 2 of count 5 shows 3/5, with digits formatted for
        // the view's first configured locale.
        view.text = "%d/%d".format(locale, position + 1, count)
    }

    /**
     * The reverse button hides on the first step, the close button hides on the last step, and the
     * controls container shows only on the last step. With count 5, position 0 hides reverse, and
     * position 4 hides close and shows the container. With count 1, both buttons hide and the
     * container shows.
     */
    fun updateArrowVisibility(visible: Boolean, position: Int, count: Int, animate: Boolean) {
        titleView?.setAnimatedVisibility(visible, animate)
        previousButton?.setAnimatedVisibility(visible, animate)
        nextButton?.setAnimatedVisibility(visible, animate)
        playButton?.setAnimatedVisibility(visible, animate)
        pauseButton?.setAnimatedVisibility(visible, animate)
        restartButton?.setAnimatedVisibility(visible, animate)
        reverseButton?.setAnimatedVisibility(visible && position != 0, animate)
        closeButton?.setAnimatedVisibility(visible && position != count - 1, animate)
        controlsContainer?.isVisible = visible && position == count - 1
    }
}
