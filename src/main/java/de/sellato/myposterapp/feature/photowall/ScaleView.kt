/*
 * Draws a dimension scale: a line with end ticks and a label, laid out horizontally or vertically.
 * The orientation, line width and line colour are read once from styled attributes in init. onDraw
 * uses them with the text paint. onMeasure sizes only the cross axis from the text size and tick
 * height and leaves the long axis to the parent.
 */
package de.sellato.myposterapp.feature.photowall

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.withRotation
import de.sellato.myposterapp.R
import de.sellato.myposterapp.core.common.util.Orientation
import de.sellato.myposterapp.core.common.util.functions.getDimen
import de.sellato.myposterapp.core.common.util.functions.getDimenF
import de.sellato.myposterapp.core.common.util.functions.getThemeColor
import de.sellato.myposterapp.core.common.util.functions.withStyledAttrs
import kotlin.math.roundToInt
import de.sellato.myposterapp.core.ui.R as CoreUiR

class ScaleView(context: Context, attrs: AttributeSet?) : View(context, attrs) {
    /**
     * The setter invalidates so that the new label is redrawn.
     */
    var text = ""
        set(value) {
            field = value
            invalidate()
        }

    private var orientation: Orientation? = null
    private val linePaint = Paint()
    private val textPaint = Paint().apply {
        typeface = ResourcesCompat.getFont(context, R.font.avenir_next_regular)
        textSize = context.getDimenF(R.dimen.scale_view_text_size)
        color = context.getThemeColor(android.R.attr.textColorSecondary)
        isAntiAlias = true
    }
    private val scaleHeight = context.getDimen(R.dimen.two)

    init {
        withStyledAttrs(attrs, CoreUiR.styleable.CustomAttrs, 0) {
            // Styled values are read by index. A missing attribute gives 0, the first Orientation
            // constant.
            orientation = Orientation.values()[getInt(17, 0)]
            linePaint.strokeWidth = getDimension(23, 1f)
            linePaint.color = getColor(20, context.getThemeColor(R.attr.colorControlNormal))
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // Insetting the end ticks by half the stroke width keeps their stroke from being clipped
        // at the view's edges.
        val margin = linePaint.strokeWidth / 2
        val textWidth = textPaint.measureText(text)

        if (orientation == Orientation.VERTICAL) {
            canvas.drawLine(0f, margin, scaleHeight.toFloat(), margin, linePaint)
            canvas.drawLine(0f, height.toFloat() - margin, scaleHeight.toFloat(), height.toFloat() - margin, linePaint)
            // The main line runs between the ticks, inset by a full stroke, at half the tick
            // height.
            canvas.drawLine(scaleHeight / 2f, linePaint.strokeWidth, scaleHeight / 2f, height - linePaint.strokeWidth, linePaint)

            val textX = width.toFloat()
            // Rotating by -90° around (width, textY) makes the text run upward, ending at the
            // right edge. For example, height 200 and text width 60 give textY 130, so the text
            // spans 130 to 70 and is centred.
            val textY = (height + textWidth) / 2f
            canvas.withRotation(-90f, textX, textY) {
                drawText(text, textX, textY, textPaint)
            }
        } else {
            canvas.drawLine(margin, 0f, margin, scaleHeight.toFloat(), linePaint)
            canvas.drawLine(width.toFloat() - margin, 0f, width.toFloat() - margin, scaleHeight.toFloat(), linePaint)
            canvas.drawLine(linePaint.strokeWidth, scaleHeight / 2f, width - linePaint.strokeWidth, scaleHeight / 2f, linePaint)
            // The baseline sits on the bottom edge and the text is centred horizontally. For
            // example, width 300 and text width 80 give x 110.
            canvas.drawText(text, width / 2 - textWidth / 2, height.toFloat(), textPaint)
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val widthMode = MeasureSpec.getMode(widthMeasureSpec)
        val heightMode = MeasureSpec.getMode(heightMeasureSpec)

        // Integer arithmetic is used here. For example, text size 36 px and tick height 6 give 36
        // - 2 + 6 = 40.
        val desiredSize = textPaint.textSize.roundToInt() - scaleHeight / 3 + scaleHeight

        val preferredWidth = when {
            // The computed size applies only to the cross axis of the current orientation, and
            // only when the parent does not fix it exactly.
            orientation == Orientation.VERTICAL && (widthMode == MeasureSpec.UNSPECIFIED || widthMode == MeasureSpec.AT_MOST) -> {
                resolveSizeAndState(desiredSize, widthMeasureSpec, 0)
            }

            else -> getDefaultSize(suggestedMinimumWidth, widthMeasureSpec)
        }

        val preferredHeight = when {
            orientation == Orientation.HORIZONTAL && (heightMode == MeasureSpec.UNSPECIFIED || heightMode == MeasureSpec.AT_MOST) -> {
                resolveSizeAndState(desiredSize, heightMeasureSpec, 0)
            }

            else -> getDefaultSize(suggestedMinimumHeight, heightMeasureSpec)
        }

        setMeasuredDimension(preferredWidth, preferredHeight)
    }
}
