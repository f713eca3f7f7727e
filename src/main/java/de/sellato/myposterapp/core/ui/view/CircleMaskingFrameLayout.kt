/*
 * Clips every child to a circle centred in the layout, with a diameter equal to the shorter side,
 * and can draw a stroked ring along that edge. Stroke colour and width come from the CustomAttrs
 * style attributes and can be changed through the properties. Any change, resize or drawable state
 * change re-runs setup, which rebuilds the clip path, paint, bounds and ring radius, then redraws.
 */
package de.sellato.myposterapp.core.ui.view

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.widget.FrameLayout
import de.sellato.myposterapp.core.common.util.functions.withStyledAttrs
import de.sellato.myposterapp.core.ui.R
import kotlin.math.min

class CircleMaskingFrameLayout(
    context: Context,
    attrs: AttributeSet?,
) : FrameLayout(context, attrs, 0) {

    private lateinit var _strokeColor: ColorStateList
    private var _strokeWidth: Float = 0f

    var strokeColor: ColorStateList
        get() = _strokeColor
        set(value) {
            _strokeColor = value
            setup()
        }

    var strokeWidth: Float
        get() = _strokeWidth
        set(value) {
            _strokeWidth = value
            setup()
        }

    val strokePaint = Paint().apply {
        style = Paint.Style.STROKE
        isAntiAlias = true
    }

    val clipPath = Path()
    var radius: Float = 0f
    val bounds: RectF = RectF()

    private var ready = false
    /**
     * Setup requests that arrive before init has read the attributes are recorded here and
     * replayed once at the end of init.
     */
    var setupPending = false

    init {
        withStyledAttrs(attrs, R.styleable.CustomAttrs, 0) {
            // Defaults are opaque black and zero width, and zero width means no ring is drawn.
            _strokeColor = getColorStateList(R.styleable.CustomAttrs_strokeColor) ?: ColorStateList.valueOf(Color.BLACK)
            _strokeWidth = getDimension(R.styleable.CustomAttrs_strokeWidth, 0f)
        }

        ready = true

        if (setupPending) {
            setup()
            setupPending = false
        }
    }

    override fun dispatchDraw(canvas: Canvas) {
        val save = canvas.save()

        try {
            canvas.clipPath(clipPath)
            super.dispatchDraw(canvas)
        } finally {
            canvas.restoreToCount(save)
        }

        // The ring is drawn after the clip is restored, so the mask does not cut it and it sits
        // over the children.
        if (strokeWidth > 0) canvas.drawCircle(bounds.centerX(), bounds.centerY(), radius, strokePaint)
    }

    override fun drawableStateChanged() {
        super.drawableStateChanged()

        // Re-resolves the stroke colour so a stateful colour list follows the current drawable
        // state.
        setup()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        setup()
    }

    private fun setup() {
        if (!ready) setupPending = true
        else {
            // With no size yet the old path and bounds are kept; onSizeChanged runs setup again
            // once the view has a size.
            if (width > 0 && height > 0) {
                clipPath.reset()

                val diameter = min(width, height)
                val radius = diameter / 2f
                clipPath.addCircle((width - diameter) / 2f + radius, (height - diameter) / 2f + radius, radius, Path.Direction.CW)

                val color = _strokeColor.getColorForState(drawableState, _strokeColor.defaultColor)

                strokePaint.color = color
                strokePaint.strokeWidth = strokeWidth

                val size = min(width, height)
                val left = (width - size) / 2f
                val top = (height - size) / 2f
                val right = left + size
                val bottom = top + size
                val rectF = RectF(left, top, right, bottom)

                bounds.set(rectF)
                // Subtracting the stroke width keeps the centred stroke inside the bounds: a 200
                // by 120 view with an 8 px stroke gets bounds from x 40 to 160 and radius 56, so
                // the ring's outer edge is at 60, the clip radius.
                this.radius = min(
                    bounds.width() - strokeWidth, bounds.height() - strokeWidth
                ) / 2

                invalidate()
            }
        }
    }
}
