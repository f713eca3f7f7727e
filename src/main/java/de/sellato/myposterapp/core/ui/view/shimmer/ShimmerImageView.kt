/*
 * Image view that paints a ShimmerDrawable over its own content. Layout sets the drawable's
 * bounds, and shimmerEnabled configures the drawable's endless animator and starts or stops it.
 * Attaching to a window starts the animator and detaching cancels it. The drawable's invalidations
 * reach this view because the view is its callback and verifyDrawable accepts it.
 */
package de.sellato.myposterapp.core.ui.view.shimmer

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View

import androidx.appcompat.widget.AppCompatImageView

open class ShimmerImageView : AppCompatImageView {
    private val contentPaint = Paint()

    private val shimmerDrawable = ShimmerDrawable()

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs, 0) {
        // This must be set before any animation runs, because the update listener cancels the
        // animator while callback is null.
        shimmerDrawable.callback = this
    }

    override fun dispatchDraw(canvas: Canvas) {
        super.dispatchDraw(canvas)

        // The shimmer is drawn after the content so that the SRC_ATOP band lands on the image's
        // pixels.
        shimmerDrawable.draw(canvas)
    }

    var shimmerEnabled: Boolean
        get() = shimmerDrawable.enabled
        set(enabled) {
            shimmerDrawable.enabled = enabled
            // This builds the shader only if the view is already laid out; otherwise onLayout does
            // it later.
            shimmerDrawable.updateShader()

            val animator = shimmerDrawable.animator
            if (shimmerDrawable.enabled) {
                animator.cancel()
                animator.removeAllUpdateListeners()
                val isAnimationStarted = animator.isStarted
                animator.apply {
                    repeatMode = ValueAnimator.RESTART
                    repeatCount = ValueAnimator.INFINITE
                    duration = shimmerDrawable.shimmerDuration
                }
                animator.addUpdateListener(shimmerDrawable.updateListener)

                if (isAnimationStarted) {
                    animator.start()
                }
            }

            shimmerDrawable.invalidateSelf()

            if (shimmerDrawable.enabled) {
                if (!animator.isStarted && shimmerDrawable.callback != null) {
                    animator.start()
                }
            } else if (animator.isStarted) {
                animator.cancel()
            }

            if (enabled) {
                // An offscreen hardware layer gives SRC_ATOP only this view's pixels as the
                // destination, so the band cannot show over whatever lies behind the view.
                setLayerType(View.LAYER_TYPE_HARDWARE, contentPaint)
            } else {
                setLayerType(View.LAYER_TYPE_NONE, null)
            }
        }

    public override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        if (!shimmerDrawable.animator.isStarted && shimmerDrawable.callback != null) {
            shimmerDrawable.animator.start()
        }
    }

    public override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        if (shimmerDrawable.animator.isStarted) {
            shimmerDrawable.animator.cancel()
        }
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)

        // Triggers onBoundsChange, and so updateShader, with the view's current size.
        shimmerDrawable.setBounds(0, 0, width, height)
    }

    public override fun verifyDrawable(who: Drawable): Boolean {
        return super.verifyDrawable(who) || who == shimmerDrawable
    }
}
