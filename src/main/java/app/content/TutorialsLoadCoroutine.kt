/*
 * Suspend wrapper that delegates building the tutorial list to TutorialsFragment.loadItems.
 */
package app.content

import laa.code.base.common.BaseActivity

internal suspend fun tutorialsLoadCoroutine(
    fragment: TutorialsFragment,
    activity: BaseActivity
) = fragment.loadItems(activity)
