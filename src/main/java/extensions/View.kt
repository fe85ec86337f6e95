package extensions

import android.view.View
import androidx.core.view.isInvisible

/** Shows or hides the view; with animate, a view being shown fades in. */
fun View.setAnimatedVisibility(visible: Boolean, animate: Boolean) {
    animate().cancel()
    alpha = if (animate && visible && isInvisible) 0f else 1f
    isInvisible = !visible
    if (alpha == 0f) animate().alpha(1f)
}
