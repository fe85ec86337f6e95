package app.content

import app.ads.AdController
import app.functional.Pair
import app.tutorial.TutorialState
import laa.code.base.common.BaseActivity
import storage.PreferencesStore

/**
 * Run on OK of the bookmark limit dialog: shows the rewarded ad, and once it is earned adds the
 * bookmark the limit held back.
 */
class LimitAction(
    private val ads: AdController,
    private val prefs: PreferencesStore,
    private val state: TutorialState,
    private val set: MutableSet<Pair>,
    private val fragment: TutorialFragment,
    activity: BaseActivity,
) : () -> Unit {
    override fun invoke() {
        ads.showRewarded {
            val tutorial = state.tutorial
            tutorial.setSelected(true)
            set.add(Pair(fragment.topicId, tutorial.id))
            prefs.savePairs(set)
            fragment.setPlayIcon(tutorial.isSelected())
        }
    }
}
