package app.content

import app.download.model.AnimatedItem
import app.download.model.StaticItem
import app.ui.PixelGridRenderer
import utils.loadImage

/** Redraws the player after each step change: the picture, the "n/N" title and the controls. */
class NavigationHandler(@JvmField val fragment: TutorialFragment) {
    fun update() {
        val state = fragment.contentManager ?: return
        val tutorial = state.tutorial
        val count = tutorial.stepCount()
        // A reversed tutorial runs from its last step to its first.
        val step = if (state.isReversed) count - 1 - state.position else state.position
        fragment.showPage(state.position, count)
        fragment.photoView?.let { photoView ->
            if (tutorial is AnimatedItem) {
                // Posted so that the grid is sized to the laid-out view.
                photoView.post(PixelGridRenderer(photoView, tutorial.width, tutorial.height, tutorial.pixels(step), true))
            } else {
                photoView.loadImage((tutorial as StaticItem).stepImage(step))
            }
        }
        fragment.updateArrowVisibility(state.isVisible, state.position, count, false)
    }
}
