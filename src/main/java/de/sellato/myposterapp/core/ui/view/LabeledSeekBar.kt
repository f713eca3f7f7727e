/*
 * Draws one numeric label under each seek-bar step. Setting items makes max the last index. onDraw
 * spaces the labels evenly across the padded width and uses the demi paint for selected items.
 * onMeasure adds four text sizes of height to hold the labels. Each label is centered using the
 * regular paint's text width, even when it is drawn with the selected paint.
 */
package de.sellato.myposterapp.core.ui.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatSeekBar
import androidx.core.content.res.ResourcesCompat

import de.sellato.myposterapp.R
import de.sellato.myposterapp.core.common.util.functions.getThemeColor

class LabeledSeekBar(context: Context, attrs: AttributeSet?) : AppCompatSeekBar(context, attrs) {
    var items: List<Item> = emptyList()
        set(value) {
            field = value
            // Each item is one step, so progress 0 to size - 1 maps directly to item indices.
            max = value.size - 1
            invalidate()
        }

    private val defaultTextPaint: Paint
    private val selectedTextPaint: Paint

    init {
        val avenirNextRegular = ResourcesCompat.getFont(context, R.font.avenir_next_regular)
        val avenirNextDemi = ResourcesCompat.getFont(context, R.font.avenir_next_demi)

        defaultTextPaint = Paint().apply {
            color = context.getThemeColor(android.R.attr.textColorSecondary)
            isAntiAlias = true
            textSize = resources.getDimension(R.dimen.labeled_seekbar_text_size)
            typeface = avenirNextRegular
        }
        selectedTextPaint = Paint().apply {
            color = context.getThemeColor(R.attr.colorPrimary)
            isAntiAlias = true
            textSize = resources.getDimension(R.dimen.labeled_seekbar_text_size)
            typeface = avenirNextDemi
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        val contentWidth = width - paddingStart - paddingEnd
        // The divisor is at least 1, so zero or one item never divides by zero. Example: 300 px of
        // content and 4 items give ticks 100 px apart.
        val distanceBetweenTicks = contentWidth.toFloat() / (items.size - 1).coerceAtLeast(1)
        val ticks = items.indices.map { index -> index * distanceBetweenTicks + paddingStart }
        ticks.forEachIndexed { index, tick ->
            val item = items[index]
            val text = item.value.toString()

            // The baseline sits one text size above the bottom edge, inside the height added in
            // onMeasure.
            canvas.drawText(
                    text,
                    tick - defaultTextPaint.measureText(text) / 2,
                    height - defaultTextPaint.textSize,
                    if (item.selected) selectedTextPaint else defaultTextPaint
            )
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val measureSpec = MeasureSpec.makeMeasureSpec(
                measuredHeight + (defaultTextPaint.textSize * 4).toInt(),
                MeasureSpec.EXACTLY)
        setMeasuredDimension(measuredWidth, measureSpec)
    }

    /**
     * value is printed as the label. selected picks the paint.
     */
    data class Item(val value: Int, val selected: Boolean)
}
