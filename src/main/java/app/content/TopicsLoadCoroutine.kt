/*
 * Suspend wrapper that delegates building the home list to TopicsFragment.loadItems.
 */
package app.content

import laa.code.base.common.BaseActivity

internal suspend fun topicsLoadCoroutine(
    topicsFragment: TopicsFragment,
    activity: BaseActivity
) = topicsFragment.loadItems(activity)
