/*
 * Each frame fades the image-fit overlay by setting its alpha to the animator's current value.
 */
package de.sellato.myposterapp.core.imageeditor

import android.animation.ValueAnimator
import android.widget.LinearLayout
import de.sellato.myposterapp.core.R

internal class ToggleImageFitOverlayAnimatorUpdateListener(
    private val animator: ValueAnimator,
    private val view: CropImageView,
    duration: Long,
    onFinish: () -> Unit
) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animation: ValueAnimator) {
        val floatValue = animator.animatedValue as Float
        // The overlay is looked up by id on every frame rather than kept.
        val imageFitOverlay: LinearLayout = view.findViewById(R.id.imageFitOverlay)
        // The alpha follows the animated value directly, e.g. 0.3 gives 30% opacity.
        imageFitOverlay.alpha = floatValue
    }
}
