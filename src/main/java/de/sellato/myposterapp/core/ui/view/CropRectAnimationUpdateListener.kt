/*
 * On each animation frame, moves the crop rectangle, image center and scale in a straight line
 * from their start values by the animated fraction. The crop view is then updated in a fixed
 * order: clipping, overlay position, layout and scale limits follow the new rectangle before
 * setScaleAndCenter applies the new scale and center.
 */
package de.sellato.myposterapp.core.ui.view

import android.animation.ValueAnimator
import android.graphics.PointF
import android.graphics.RectF

internal class CropRectAnimationUpdateListener(private val view: CropImageView, private val startRect: RectF, private val deltaRect: RectF, private val animator: ValueAnimator, private val animCenter: PointF, private val center: PointF, private val deltaCenter: PointF, private val startScale: Float, private val scaleDelta: Float, private val scaleImageViewOffset: PointF) :
    ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        // Each edge is its start value plus fraction times its own delta, so a left edge of 10
        // with a delta of 30 at fraction 0.5 gives 25.
        view.scaleImageViewRect.set(startRect.left + animator.animatedFraction * deltaRect.left, startRect.top + animator.animatedFraction * deltaRect.top, startRect.right + animator.animatedFraction * deltaRect.right, startRect.bottom + animator.animatedFraction * deltaRect.bottom)
        view.backgroundView.setClipOutRect(view.scaleImageViewRect)
        view.backgroundView.setClipOutPath(view.transformedMaskPath)
        view.updateImageFitOverlayPosition()
        view.invalidate()
        view.layoutScaleImageView()
        view.updateScaleLimits()
        // animCenter is reused and overwritten on every frame.
        animCenter.set(center.x + animator.animatedFraction * deltaCenter.x, center.y + animator.animatedFraction * deltaCenter.y)
        val scale = startScale + animator.animatedFraction * scaleDelta

        view.scaleImageView.setScaleAndCenter(scale, animCenter)
        // The offset shrinks to zero as the fraction reaches 1, so an x offset of 40 at fraction
        // 0.25 gives 30.
        view.scaleImageView.translationX = (1 - animator.animatedFraction) * scaleImageViewOffset.x
        view.scaleImageView.translationY = (1 - animator.animatedFraction) * scaleImageViewOffset.y

    }
}
