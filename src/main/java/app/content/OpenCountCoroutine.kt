package app.content

import laa.code.base.common.BaseActivity

internal suspend fun OpenCountCoroutine(activity: BaseActivity) {
    val prefs = activity.prefs
    // A missing key reads as 0, so the first opening stores 1. TutorialsFragment.loadItems uses
    // this count for its rating threshold of 10.
    val count = prefs.preferences.getInt("content_opening_count", 0) + 1

    prefs.setContentOpeningCount(count)

    val tutorial = activity.getContent().getRandomItem()
    tutorial.prepare()

    activity.navigateTo(
        com.bumptech.glide.c_2.Z(TutorialRecord(), tutorial)
    )
}
