/*
 * Builds the topics list on the IO dispatcher, then hands it to the recycler back on the caller's
 * context.
 */
package app.content

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun topicsLoadTaskCoroutine(fragment: TopicsFragment) {
    val activity = fragment.getBaseActivity() ?: return
    val items = withContext(Dispatchers.IO) { topicsLoadCoroutine(fragment, activity) }

    fragment.topicsRecycler.setItems(items, fragment.itemClickListener, false)
}
