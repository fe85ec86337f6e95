/*
 * Handles every button of the tutorial player with one listener class, choosing the behavior from
 * the action code given at construction. Each branch reads the player fragment's TutorialState,
 * changes its position, direction, visibility or bookmark, and then asks the state's
 * NavigationHandler to redraw. If the fragment has no state, the click does nothing. Bookmarks are
 * stored as (topicId, tutorial id) pairs in the activity's preferences, and the whole set is
 * loaded and saved again on each toggle.
 */
package app.tutorial

import dravalio.draw.tutorials.udrawy.R
import android.view.View
import app.content.LimitAction
import app.functional.Pair
import com.google.android.material.dialog.MaterialAlertDialogBuilder

internal class TutorialActionListener(
    private val fragment: TutorialPlayerFragment,
    private val action: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (action) {
            // go back
            0 -> {
                fragment.activity?.onBackPressedDispatcher?.onBackPressed()
            }

            // toggle bookmark
            1 -> {
                val content = fragment.contentManager
                if (content != null) {
                    val updater = content.updater ?: return
                    // Returns without changing any bookmark if there is no updater or its fragment
                    // has no activity.
                    val baseActivity = updater.fragment.baseActivity() ?: return
                    val prefs = baseActivity.prefs
                    val ads = baseActivity.ads
                    val state = updater.fragment.contentManager!!
                    val tutorial = state.tutorial
                    // A bookmark is the pair (fragment topicId, tutorial.id), and a match needs
                    // both values equal.
                    val set = prefs.loadPairs()
                    val pair =
                        set.firstOrNull { pair -> pair.first == updater.fragment.topicId && pair.second == tutorial.id }

                    if (pair != null) {
                        // The selected flag is changed first, because setPlayIcon is passed
                        // isSelected() after the set is saved.
                        tutorial.setSelected(false)

                        set.remove(pair)
                        prefs.savePairs(set)
                        updater.fragment.setPlayIcon(tutorial.isSelected())
                    } else {
                        // The limit dialog appears only when at least 8 bookmarks exist and ads
                        // are both enabled and loaded. For example, with 8 saved and ads not
                        // loaded, the pair is still added below, giving 9.
                        if (set.size >= 8) {
                            val adController = baseActivity.app.ads
                            if (adController.isEnabled && adController.isLoaded) {
                                // Pressing OK runs LimitAction with the loaded set and state,
                                // while cancel does nothing. The return below skips the normal add
                                // in both cases.
                                val onOkClicked =
                                    LimitAction(ads, prefs, state, set, updater.fragment, baseActivity)
                                MaterialAlertDialogBuilder(baseActivity)
                                    .setTitle(R.string.title_warning)
                                    .setMessage(R.string.msg_bookmarks_limit)
                                    .setPositiveButton(android.R.string.ok) { _, _ ->
                                        onOkClicked()
                                    }
                                    .setNegativeButton(android.R.string.cancel) { _, _ -> }
                                    .create()
                                    .show()
                                return
                            }
                        }

                        tutorial.setSelected(true)
                        set.add(Pair(updater.fragment.topicId, tutorial.id))
                        prefs.savePairs(set)
                        updater.fragment.setPlayIcon(tutorial.isSelected())
                    }
                }
            }

            // go to start
            3 -> {
                val content = fragment.contentManager
                // Skips the redraw when the player is already at step 0.
                if (content != null && content.position != 0) {
                    content.position = 0
                    content.updater?.update()
                }
            }

            // reverse
            2 -> {
                val content = fragment.contentManager
                if (content != null) {
                    // Only the direction flag flips; the position stays the same before the
                    // redraw.
                    content.isReversed = !content.isReversed
                    content.updater?.update()
                }
            }

            // previous step
            4 -> {
                val content = fragment.contentManager
                if (content != null && content.position > 0) {
                    --content.position
                    content.updater?.update()
                }
            }

            // next step
            5 -> {
                val content = fragment.contentManager
                // Keeps the position within 0 to stepCount-1. With 5 steps, next moves 3 to 4 and
                // then stops at 4, and previous stops at 0.
                if (content != null && content.position < content.tutorial.stepCount() - 1) {
                    ++content.position
                    content.updater?.update()
                }
            }

            else -> {
                // Any action code other than 0 to 5 toggles control visibility. It then refreshes
                // the arrows through updateArrowVisibility instead of calling update().
                val content = fragment.contentManager
                if (content != null) {
                    content.isVisible = !content.isVisible
                    val updater = content.updater ?: return
                    val state = updater.fragment.contentManager!!
                    updater.fragment.updateArrowVisibility(
                        state.isVisible,
                        state.position,
                        state.tutorial.stepCount(),
                        true
                    )
                }
            }
        }
    }
}
