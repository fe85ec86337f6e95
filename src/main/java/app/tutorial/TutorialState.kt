/*
 * Holds one tutorial's playback state. Position, direction and visibility come from a saved
 * bundle, or start at step 0, forward and visible when there is none.
 */
package app.tutorial

import android.os.Bundle
import app.content.NavigationHandler
import app.download.model.Tutorial

class TutorialState(@JvmField val tutorial: Tutorial, savedState: Bundle?) {
    @JvmField
    var updater: NavigationHandler? = null
    @JvmField
    var position: Int = savedState?.getInt("position") ?: 0
    @JvmField
    var isReversed: Boolean = savedState?.getBoolean("is_reversed") ?: false
    /**
     * If a bundle is given but lacks this key, getBoolean returns false, not true.
     */
    @JvmField
    var isVisible: Boolean = savedState?.getBoolean("is_visible") ?: true
}
