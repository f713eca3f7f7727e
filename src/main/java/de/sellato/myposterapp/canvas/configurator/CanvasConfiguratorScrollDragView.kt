/*
 * A FrameLayout that counts only a strip along its top edge and one along its bottom edge as
 * inside itself, so hit tests in the middle band miss this view. Each strip is one general margin
 * tall.
 */
package de.sellato.myposterapp.canvas.configurator

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.annotation.Keep
import de.sellato.myposterapp.canvas.R

class CanvasConfiguratorScrollDragView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    enum class HoverState {
        UP,
        DOWN,
        NONE
    }

    /**
     * Read from resources in pixels on every access.
     */
    private val arrowIconSize: Int
        get() = resources.getDimensionPixelSize(R.dimen.general_margin)

    enum class DragDirections {
        UP,
        DOWN,
        BOTH
    }

    /**
     * Must be assigned before it is first read, or lateinit throws.
     */
    lateinit var dragDirections: DragDirections

    public override fun dispatchDraw(canvas: Canvas) {
        super.dispatchDraw(canvas)
    }

    fun setHoverState(state: HoverState) {
    }

    // Only the arrow areas at the top and bottom edge count as part of the view
    @Keep
    override fun pointInView(localX: Float, localY: Float, slop: Float): Boolean {
        // With height 600 and a 16 px margin, only localY below 16 or above 584 hits; slop is
        // ignored.
        return localY < arrowIconSize || localY > height - arrowIconSize
    }
}
