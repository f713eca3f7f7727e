/*
 * Draws two arrow icons at the top and bottom edges of an overlay and highlights the band behind
 * whichever arrow is selected. The highlight comes from setHoverState, called by the drag
 * listener. Hit testing is limited to those two bands, so the area between them does not count as
 * part of this view. Which arrows are shown is controlled by dragDirections.
 */
package de.sellato.myposterapp.core.canvas

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import androidx.annotation.Keep
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.view.isVisible
import de.sellato.myposterapp.R
import de.sellato.myposterapp.core.common.util.functions.bindDimen

class CanvasConfiguratorScrollDragView(context: Context, attrs: AttributeSet?) :
    FrameLayout(context, attrs, 0) {
    /**
     * The arrow size doubles as the height of the touch and highlight bands used by dispatchDraw,
     * pointInView and the drag listener.
     */
    private val arrowIconSize by bindDimen(R.dimen.canvas_drag_scroll_area_height)

    private val indicatorBackgroundPaint: Paint

    private val upArrow: AppCompatImageView
    private val downArrow: AppCompatImageView

    enum class DragDirections {
        UP, DOWN, BOTH
    }

    /**
     * The setter does not run for this initial value, but both arrows start visible anyway, which
     * matches BOTH.
     */
    var dragDirections: DragDirections = DragDirections.BOTH
        set(value) {
            field = value

            upArrow.isVisible = value == DragDirections.UP || value == DragDirections.BOTH
            downArrow.isVisible = value == DragDirections.DOWN || value == DragDirections.BOTH
        }

    enum class HoverState {
        UP, DOWN, NONE
    }

    init {
        // Selecting an arrow changes its state, so this state list lets the tint follow the hover
        // highlight.
        val tintColorList = resources.getColorStateList(R.color.selectable_icon, context.theme)

        indicatorBackgroundPaint = Paint().apply {
            color = context.getColor(R.color.ripple_light)
        }

        upArrow = AppCompatImageView(context, null, R.style.Widget_Sellato_IconButton).apply {
            setImageResource(R.drawable.ic_chevron_up_black_24dp)
            imageTintList = tintColorList
            layoutParams = LayoutParams(arrowIconSize, arrowIconSize, Gravity.TOP or Gravity.CENTER_HORIZONTAL)
        }

        downArrow = AppCompatImageView(context, null, R.style.Widget_Sellato_IconButton).apply {
            setImageResource(R.drawable.ic_chevron_down_black_24dp)
            imageTintList = tintColorList
            layoutParams = LayoutParams(arrowIconSize, arrowIconSize, Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL)
        }

        addView(upArrow)
        addView(downArrow)
    }

    override fun dispatchDraw(canvas: Canvas?) {
        // The band is drawn before super.dispatchDraw so the arrow icons appear on top of it. The
        // up highlight wins if both arrows were somehow selected.
        if (upArrow.isSelected && (dragDirections == DragDirections.UP || dragDirections == DragDirections.BOTH)) {
            canvas?.drawRect(0f, 0f, width.toFloat(), arrowIconSize.toFloat(), indicatorBackgroundPaint)
            super.dispatchDraw(canvas)
            return
        }

        if (downArrow.isSelected && (dragDirections == DragDirections.DOWN || dragDirections == DragDirections.BOTH)) {
            canvas?.drawRect(0f, (height - arrowIconSize).toFloat(), width.toFloat(), height.toFloat(), indicatorBackgroundPaint)
        }

        super.dispatchDraw(canvas)
    }

    // Only the top and bottom arrow areas count as inside this view.
    @Keep
    fun pointInView(x: Float, y: Float, slop: Float): Boolean =
        y < arrowIconSize || y > height - arrowIconSize

    /**
     * Both arrows are updated on every call, so at most one is selected. invalidate is needed
     * because the band rectangle is drawn in dispatchDraw rather than by the child views.
     */
    fun setHoverState(state: HoverState) {
        upArrow.isSelected = state == HoverState.UP
        downArrow.isSelected = state == HoverState.DOWN
        invalidate()
    }
}
