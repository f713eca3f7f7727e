/*
 * An image view that lays a ShimmerDrawable over its own content. The view serves as the
 * drawable's callback and keeps the drawable's bounds equal to its own size. It starts and stops
 * the animation as it is attached to and detached from the window, and draws the overlay after its
 * normal content. Turning the shimmer on also switches the view to a hardware layer.
 */
package de.sellato.myposterapp.core.view.shimmer

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

open class ShimmerImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    private val shimmerDrawable: ShimmerDrawable = ShimmerDrawable()

    private val contentPaint: Paint = Paint()

    var shimmerEnabled: Boolean
        get() = shimmerDrawable.enabled
        set(value) {
            shimmerDrawable.enabled = value

            if (value) {
                // In an offscreen layer, the drawable's SRC_ATOP blending composites against this
                // view's own pixels rather than against whatever lies behind the view.
                setLayerType(LAYER_TYPE_HARDWARE, contentPaint)
            } else {
                setLayerType(LAYER_TYPE_NONE, null)
            }
        }

    init {
        with(shimmerDrawable) {
            // The drawable only starts animating, and its invalidations only reach this view, once
            // this callback is set.
            callback = this@ShimmerImageView
        }
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)

        shimmerDrawable.setBounds(0, 0, width, height)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        shimmerDrawable.startShimmer()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()

        shimmerDrawable.stopShimmer()
    }

    override fun dispatchDraw(canvas: Canvas) {
        super.dispatchDraw(canvas)

        shimmerDrawable.draw(canvas)
    }

    /**
     * Returning true for the shimmer drawable lets its invalidateSelf calls trigger redraws of
     * this view.
     */
    override fun verifyDrawable(who: Drawable): Boolean =
        super.verifyDrawable(who) || who == shimmerDrawable

    override fun setImageDrawable(drawable: Drawable?) {
        super.setImageDrawable(drawable)

        // The class is matched by name string, so shimmer turns off once a drawable of that class
        // is set, without this code depending on that library's types.
        if (drawable?.javaClass?.name == "com.squareup.picasso.PicassoDrawable") {
            shimmerEnabled = false
        }
    }
}
