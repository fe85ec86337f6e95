/*
 * Counts one more content opening in the preferences, then fetches a random tutorial, marks it
 * opened and navigates to its screen.
 */
package app.content

import laa.code.base.common.BaseActivity
import navigation.Routes

internal suspend fun openRandomTutorial(activity: BaseActivity) {
    val prefs = activity.prefs
    val count = prefs.preferences.getInt("content_opening_count", 0) + 1

    prefs.setCount(count)

    val tutorial = activity.content.getRandomItem()
    tutorial.markOpened()

    activity.navigateTo(
        Routes.of(TutorialFragment(), tutorial)
    )
}
