/*
 * Widens a MaterialTextView and, for left or right horizontal gravity, draws its text layout
 * itself, shifted sideways. Measurement adds 0.3 × textSize of width. For left or right gravity,
 * onDraw first lets the superclass draw into an empty clip. It then draws the layout, translated
 * by the padding, by horizontalOffset, and by a vertical offset worked out from the vertical
 * gravity. Any other horizontal gravity draws through the superclass unchanged.
 */
package de.sellato.myposterapp.core.ui.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.view.Gravity

import androidx.core.graphics.withClip
import androidx.core.graphics.withTranslation

import com.google.android.material.textview.MaterialTextView

import kotlin.math.roundToInt

class ItalicTextView(context: Context, attrs: AttributeSet) : MaterialTextView(context, attrs, android.R.attr.textViewStyle) {
    private val horizontalGravity
        get() = gravity and Gravity.HORIZONTAL_GRAVITY_MASK

    private val horizontalOffset: Float
        @SuppressLint("RtlHardcoded")
        get() {
            // Example: textSize 40 gives +4 px for LEFT and -4 px for RIGHT. Other gravities give
            // 0.
            return 0.1f * when (horizontalGravity) {
                Gravity.LEFT -> textSize
                Gravity.RIGHT -> -textSize
                else -> 0f
            }
        }

    /**
     * Offset of the text layout inside the padded height, following the vertical gravity.
     */
    private val verticalOffset: Int
        get() {
            val gravity = gravity and Gravity.VERTICAL_GRAVITY_MASK
            if (gravity == Gravity.TOP) return 0

            // This local hides the property of the same name: it holds the height available inside
            // the padding, not the top padding.
            val paddingTop = measuredHeight - (paddingTop + paddingBottom)
            val textHeight = layout.height
            // Text at least as tall as that space starts at the top.
            if (textHeight >= paddingTop) {
                return 0
            }

            val boxHeight = paddingTop
            val childHeight = textHeight
            // Example: a 100 px space with 60 px of text gives 40 for BOTTOM and 20 for any other
            // non-top gravity.
            var boxTop = when (gravity) {
                Gravity.BOTTOM -> {
                    boxHeight - childHeight // yMax
                }
                else -> {
                    (boxHeight - childHeight) shr 1 // yCenter
                }
            }

            return boxTop
        }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Example: textSize 40 adds 12 px, three times the 4 px sideways shift.
        val widthWithSlant = measuredWidth + (0.1f * textSize * 3).roundToInt()
        setMeasuredDimension(widthWithSlant, measuredHeight)
    }

    @SuppressLint("RtlHardcoded")
    override fun onDraw(canvas: Canvas) {
        when (horizontalGravity) {
            Gravity.LEFT, Gravity.RIGHT -> {
                // first step: draw text off screen to retrieve the text metrics
                canvas.withClip(0f, 0f, 0f, 0f) {
                    super.onDraw(canvas)
                }

                // second step: draw the text layout shifted by the slant offsets
                canvas.withTranslation(horizontalOffset + paddingLeft, (verticalOffset + paddingTop).toFloat()) {
                    layout.draw(this)
                }
            }
            else -> {
                super.onDraw(canvas)
            }
        }
    }
}
