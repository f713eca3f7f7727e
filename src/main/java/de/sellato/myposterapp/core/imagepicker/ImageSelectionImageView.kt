/*
 * A square image tile that shows a center-cropped picture and marks itself selected whenever
 * selectionQuantity is positive. When selected it draws a primary-colored border over the picture.
 * In plain mode it also draws a checkmark badge in the bottom-right corner. With quantity
 * selection enabled it instead adds a centered QuantitySelectorView the first time a positive
 * quantity is set. The click callbacks are stored here so they reach the selector whether they are
 * assigned before or after it exists.
 */
package de.sellato.myposterapp.core.imagepicker

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.isVisible
import de.sellato.myposterapp.R
import de.sellato.myposterapp.core.common.util.functions.bindDimen
import de.sellato.myposterapp.core.common.util.functions.dp
import de.sellato.myposterapp.core.common.util.functions.getThemeColor

class ImageSelectionImageView(
    context: Context,
    attrs: AttributeSet?
) : FrameLayout(context, attrs) {

    val imageView: ImageView = AppCompatImageView(context).apply {
        scaleType = ImageView.ScaleType.CENTER_CROP
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
    }

    init {
        addView(imageView)
        // draw() adds the selection's border and checkmark: a FrameLayout with no background skips it otherwise
        setWillNotDraw(false)
    }

    /**
     * Guards every access to the lazy quantitySelectorView, so the selector is neither created nor
     * added before a positive quantity arrives in quantity mode.
     */
    private var isQuantitySelectorViewAdded: Boolean = false

    /**
     * Only triggers a redraw: the selector is added or updated on the next selectionQuantity
     * assignment, not here.
     */
    var isQuantitySelectionEnabled: Boolean = false
        set(value) {
            field = value
            invalidate()
        }

    /**
     * For example, 0 deselects the tile and 3 selects it. Once added, the selector is hidden at 0
     * rather than removed, so later quantities reuse it.
     */
    var selectionQuantity = 0
        set(value) {
            field = value
            isSelected = value > 0
            if (isQuantitySelectionEnabled) {
                if (isSelected && !isQuantitySelectorViewAdded) {
                    addView(quantitySelectorView)
                    isQuantitySelectorViewAdded = true
                }
                if (isQuantitySelectorViewAdded) {
                    quantitySelectorView.isVisible = isSelected
                    quantitySelectorView.quantity = value
                }
            }
            invalidate()
        }

    /**
     * Passed on immediately only if the selector exists; otherwise the lazy initializer copies the
     * current value when the selector is created.
     */
    var onDecrementButtonClick: () -> Unit = { }
        set(value) {
            field = value
            if (isQuantitySelectorViewAdded) {
                quantitySelectorView.onDecrementButtonClick = value
            }
        }
    var onIncrementButtonClick: () -> Unit = { }
        set(value) {
            field = value
            if (isQuantitySelectorViewAdded) {
                quantitySelectorView.onIncrementButtonClick = value
            }
        }

    private val colorPrimary by lazy { context.getThemeColor(R.attr.colorPrimary) }
    private val borderPaint by lazy {
        Paint().apply {
            color = colorPrimary
            style = Paint.Style.STROKE
            strokeWidth = 2.dp
        }
    }
    private val checkmarkBackgroundPaint by lazy {
        Paint().apply {
            color = colorPrimary
        }
    }
    private val checkmarkDrawable by lazy {
        ResourcesCompat.getDrawable(resources, R.drawable.ic_done_white_24dp, context.theme)
    }
    private val checkmarkInset by bindDimen(R.dimen.one_and_half)
    private val quantitySelectorBackgroundPaint by lazy {
        Paint().apply {
            color = context.getColor(R.color.overlay_2_light)
        }
    }
    private val quantitySelectorView by lazy {
        QuantitySelectorView(context).apply {
            layoutParams = LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT,
                Gravity.CENTER
            )
            onDecrementButtonClick = this@ImageSelectionImageView.onDecrementButtonClick
            onIncrementButtonClick = this@ImageSelectionImageView.onIncrementButtonClick
        }
    }

    // Measures with the width spec in both directions to keep the view square.
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, widthMeasureSpec)
    }

    override fun draw(canvas: Canvas) {
        // Children are drawn first, so the border and checkmark paint over the image.
        super.draw(canvas)

        if (isSelected) {
            // A stroke is centered on its path, so insetting by half its width keeps the whole 2dp
            // border inside the view's bounds.
            val strokeInset = borderPaint.strokeWidth / 2f
            canvas.drawRect(
                strokeInset,
                strokeInset,
                width - strokeInset,
                height - strokeInset,
                borderPaint
            )

            // The badge circle is centered on the icon, with a radius of 0.67 × its width. For a
            // 24px icon, an inset of 12 and a 200px view, the center is (188, 188) and the radius
            // about 16.
            if (!isQuantitySelectionEnabled && checkmarkDrawable != null) {
                canvas.drawCircle(
                    width - checkmarkDrawable!!.intrinsicWidth / 2f - checkmarkInset,
                    height - checkmarkDrawable!!.intrinsicHeight / 2f - checkmarkInset,
                    checkmarkDrawable!!.intrinsicWidth * 0.67f,
                    checkmarkBackgroundPaint
                )
                // The bounds place the icon flush with the same inset from the right and bottom
                // edges.
                checkmarkDrawable!!.setBounds(
                    width - checkmarkDrawable!!.intrinsicWidth - checkmarkInset,
                    height - checkmarkDrawable!!.intrinsicHeight - checkmarkInset,
                    width - checkmarkInset,
                    height - checkmarkInset
                )
                checkmarkDrawable!!.draw(canvas)
            }
        }
    }
}
