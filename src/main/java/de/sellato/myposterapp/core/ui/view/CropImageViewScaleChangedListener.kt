/*
 * Reacts to center and scale changes made outside an animation by the scale image view. It marks
 * the scale as not interrupted, turns on the transparent background and tells scale listeners a
 * scale has started.
 */
package de.sellato.myposterapp.core.ui.view

import android.view.View
import de.sellato.myposterapp.core.ui.view.scaleimageview.SubsamplingScaleImageView

internal class CropImageViewScaleChangedListener(private val view: CropImageView) :
    SubsamplingScaleImageView.DefaultOnStateChangedListener() {
    override fun onCenterChanged() = scaleChanged()

    override fun onScaleChanged() = scaleChanged()

    fun scaleChanged() {
        if (!view.scaleImageView.isAnimating) {
            view.isScaleInterrupted = false
            view.toggleTransparentBackground(true)

            view.scaleListeners.forEach { it.onScaleStarted() }

            // Children are no longer clipped and the background view is shown, so the image can be
            // seen beyond the crop area while it moves.
            view.clipChildren = false
            view.backgroundView.visibility = View.VISIBLE
        }
    }
}
