/*
 * Draws an image clipped to a rectangle, a rounded rectangle or a circle, with a fill color behind
 * it and an optional solid or dashed stroke on top. Each appearance setter, each size change and
 * each drawable state change calls setup. Setup recomputes the paints, the fill and stroke bounds
 * and the clip path from the current size, then invalidates. onDraw only reads that precomputed
 * state. Calls made before construction finishes are deferred through the ready and setupPending
 * flags, and nothing is computed while the view has no size.
 */
package de.sellato.myposterapp.core.ui.view

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.graphics.withClip
import de.sellato.myposterapp.R
import de.sellato.myposterapp.core.common.util.functions.getDimenF
import de.sellato.myposterapp.core.common.util.functions.withStyledAttrs
import de.sellato.myposterapp.core.ui.R.styleable
import kotlin.math.min

class ShapeImageView(context: Context, attrs: AttributeSet?) : AppCompatImageView(context, attrs) {
    companion object {
        private val DEFAULT_SHAPE_ORDINAL = Shape.Rectangle.ordinal
    }

    enum class Shape {
        Rectangle,
        RoundedRectangle,
        Circle,
    }

    var fillColor: Int = 0
        set(value) {
            field = value
            setup()
        }
    var shape: Shape = Shape.Rectangle
        set(value) {
            field = value
            setup()
        }
    var strokeColor: ColorStateList = ColorStateList.valueOf(Color.BLACK)
        set(value) {
            field = value
            setup()
        }
    var strokeDashGap: Float = 0.0f
        set(value) {
            field = value
            setup()
        }
    var strokeDashWidth: Float = 0.0f
        set(value) {
            field = value
            setup()
        }
    var strokeWidth: Float = 0.0f
        set(value) {
            field = value
            setup()
        }

    private var radius = 0.0f

    private val fillColorPaint = Paint().apply { isAntiAlias = true }
    private val strokePaint = Paint().apply {
        style = Paint.Style.STROKE
        isAntiAlias = true
    }

    /**
     * One corner radius is shared by the fill, the stroke and the clip path of the rounded shape.
     */
    private val roundedRectCornerRadius = context.getDimenF(R.dimen.half)

    private val clipPath = Path()
    private val bounds = RectF()
    private val strokeBounds = RectF()

    /**
     * ready stays false until the styled attributes are applied. Calls to setup before then only
     * set setupPending, so a single setup runs at the end of init.
     */
    private var ready = false
    private var setupPending = false

    init {
        withStyledAttrs(attrs, styleable.CustomAttrs, 0) {
            // The shape is read as an ordinal into entries, so an attribute value outside 0 to 2
            // throws.
            shape = Shape.entries[getInt(18, DEFAULT_SHAPE_ORDINAL)]
            strokeColor = getColorStateList(20) ?: ColorStateList.valueOf(Color.BLACK)
            strokeWidth = getDimension(23, 0.0f)
            strokeDashWidth = getDimension(22, 0.0f)
            strokeDashGap = getDimension(21, 0.0f)
            fillColor = getColor(8, 0)
        }

        scaleType = ImageView.ScaleType.CENTER_CROP

        ready = true

        // During construction the view has no size yet, so this setup returns at the size check.
        // The bounds are first computed when onSizeChanged calls setup.
        if (setupPending) {
            setup()
            setupPending = false
        }
    }

    private fun drawDrawable(canvas: Canvas) {
        // super.onDraw draws the image, so clipping around it keeps the image inside the shape.
        canvas.withClip(clipPath) {
            super.onDraw(canvas)
        }
    }

    override fun drawableStateChanged() {
        super.drawableStateChanged()
        // Re-running setup picks the strokeColor entry that matches the new drawable state.
        setup()
    }

    /**
     * Each shape paints the fill first, then the clipped image, then the stroke, so the stroke
     * lies over the image edge.
     */
    override fun onDraw(canvas: Canvas) {
        when (shape) {
            Shape.Rectangle -> {
                canvas.drawRect(bounds, fillColorPaint)

                drawDrawable(canvas)

                if (strokeWidth > 0.0f) {
                    canvas.drawRect(strokeBounds, strokePaint)
                }
            }
            Shape.RoundedRectangle -> {
                canvas.drawRoundRect(bounds, roundedRectCornerRadius, roundedRectCornerRadius, fillColorPaint)

                drawDrawable(canvas)

                if (strokeWidth > 0.0f) {
                    // Insetting by half the stroke keeps the whole stroke inside the view. With
                    // width 100 and stroke 4, the path runs from 2 to 98 and the stroke covers 0
                    // to 100.
                    val left = strokeBounds.left + strokeWidth / 2.0f
                    val top = strokeBounds.top + strokeWidth / 2.0f
                    val right = strokeBounds.right - strokeWidth / 2.0f
                    val bottom = strokeBounds.bottom - strokeWidth / 2.0f
                    canvas.drawRoundRect(left, top, right, bottom, roundedRectCornerRadius, roundedRectCornerRadius, strokePaint)
                }
            }
            Shape.Circle -> {
                canvas.drawCircle(bounds.centerX(), bounds.centerY(), radius, fillColorPaint)

                drawDrawable(canvas)

                if (strokeWidth > 0.0f) {
                    canvas.drawCircle(strokeBounds.centerX(), strokeBounds.centerY(), radius, strokePaint)
                }
            }
        }
    }

    override fun onDrawForeground(canvas: Canvas) {
        canvas.withClip(clipPath) {
            super.onDrawForeground(canvas)
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)

        setup()
    }

    private fun setup() {
        if (!ready) {
            setupPending = true
            return
        }

        // With no size there is nothing to compute; onSizeChanged calls setup again once the view
        // has a size.
        if (width <= 0 || height <= 0) {
            return
        }

        fillColorPaint.color = fillColor

        val strokeColor = this.strokeColor.getColorForState(drawableState, this.strokeColor.defaultColor)

        strokePaint.run {
            color = strokeColor
            strokeWidth = this@ShapeImageView.strokeWidth
            // Dashing needs both a positive dash length and a positive gap; otherwise the stroke
            // is solid.
            pathEffect = if (strokeDashWidth > 0.0f && strokeDashGap > 0.0f) {
                DashPathEffect(floatArrayOf(strokeDashWidth, strokeDashGap), 0.0f)
            } else {
                null
            }
        }

        if (shape != Shape.Circle) {
            // For both rectangle shapes, the fill and clip rectangle is inset by half the stroke
            // while the stroke rectangle is the full view. With 100 by 60 and stroke 4, bounds run
            // from 2,2 to 98,58.
            bounds.set(
                strokeWidth / 2.0f,
                strokeWidth / 2.0f,
                width - strokeWidth / 2.0f,
                height - strokeWidth / 2.0f,
            )
            strokeBounds.set(0.0f, 0.0f, width.toFloat(), height.toFloat())
        } else {
            // The circle uses the largest centered square. For 100 by 60 that gives size 60 at
            // left 20, top 0. With stroke 4 the radius is 28, so the stroke spans 26 to 30 from
            // the center.
            val size = min(width, height)
            val left = (width - size) / 2.0f
            val top = (height - size) / 2.0f
            bounds.set(RectF(left, top, left + size, top + size))
            strokeBounds.set(bounds)
            radius = min(
                (bounds.width() - strokeWidth) / 2.0f,
                (bounds.height() - strokeWidth) / 2.0f,
            )
        }

        clipPath.run {
            reset()

            when (shape) {
                Shape.Rectangle -> {
                    addRect(bounds, Path.Direction.CW)
                }
                Shape.RoundedRectangle -> {
                    addRoundRect(bounds, roundedRectCornerRadius, roundedRectCornerRadius, Path.Direction.CW)
                }
                Shape.Circle -> {
                    // The clip circle uses the full half-size radius, 30 in that example, not the
                    // stroke-inset radius.
                    val size = min(width, height)
                    val radius = size / 2.0f
                    addCircle((width - size) / 2.0f + radius, (height - size) / 2.0f + radius, radius, Path.Direction.CW)
                }
            }
        }

        invalidate()
    }
}
