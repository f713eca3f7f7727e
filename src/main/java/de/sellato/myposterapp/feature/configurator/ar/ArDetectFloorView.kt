/*
 * Draws a full-bounds square outline and a horizontal scan line that sweeps down and up inside it,
 * as a floor-detection indicator. The two public flags drive the border colour: detected gives
 * green, otherwise warning gives red, otherwise white. Either flag also hides the scan line. The
 * sweep starts whenever the view gets a size, and each finished sweep starts the next one in the
 * opposite direction, so it loops for as long as the animator keeps ending. Sizes, colours and the
 * sweep duration come from resources through the bind delegates.
 */
package de.sellato.myposterapp.feature.configurator.ar

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import de.sellato.myposterapp.core.util.bindColor
import de.sellato.myposterapp.core.util.bindDimenF
import de.sellato.myposterapp.core.util.bindLong
import de.sellato.myposterapp.feature.configurator.R

class ArDetectFloorView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {
    /**
     * Each assignment recolours the border and requests a redraw, even when the value is
     * unchanged.
     */
    var isFloorDetected = false
        set(value) {
            field = value
            updateBorderColor()
        }

    var isWarning = false
        set(value) {
            field = value
            updateBorderColor()
        }

    private val white = Color.WHITE
    private val green by bindColor(R.color.ar_green)
    private val red by bindColor(R.color.red_dark)

    private val scanLineWidth by bindDimenF(R.dimen.ar_scan_line_width)
    private val squareStrokeWidth by bindDimenF(R.dimen.ar_scan_square_border_width)
    /**
     * Used as the duration of one single sweep in either direction.
     */
    private val successStateDurationMillis by bindLong(R.integer.ar_success_state_duration_millis)

    private val squareBorderPaint = Paint().apply {
        color = white
        style = Paint.Style.STROKE
        strokeWidth = squareStrokeWidth
        isAntiAlias = true
    }

    private val scanLinePaint = Paint().apply {
        color = green
        isAntiAlias = true
        strokeWidth = scanLineWidth
    }

    private var scanLineAnimator: ValueAnimator? = null

    private var squareRect = RectF()
    /**
     * Current vertical position of the scan line, written by the animator and read by onDraw.
     */
    private var scanLineY = 0f

    /**
     * Each size change resizes the square and restarts the sweep downward from the top.
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        squareRect.set(0f, 0f, w.toFloat(), h.toFloat())

        startScanLineAnimation()
    }

    override fun onDraw(canvas: Canvas) {
        canvas.drawRect(squareRect, squareBorderPaint)

        // Once a flag is set the line is no longer drawn, but the animator keeps updating
        // scanLineY and invalidating.
        if (!isFloorDetected && !isWarning) {
            canvas.drawLine(
                squareRect.left,
                scanLineY,
                squareRect.right,
                scanLineY,
                scanLinePaint
            )
        }
    }

    private fun updateBorderColor() {
        // Detected takes priority, so with both flags true the border is green, not red.
        squareBorderPaint.color = when {
            isFloorDetected -> green
            isWarning -> red
            else -> white
        }

        invalidate()
    }

    private fun startScanLineAnimation(direction: Int = 1) {
        val startY: Float
        val endY: Float

        // The ends are inset by half the line width so the whole stroke stays inside the square;
        // with width 4 and height 100 the line runs from 2 to 98.
        val halfScanLineWidth = scanLineWidth / 2

        if (direction > 0) {
            startY = squareRect.top + halfScanLineWidth
            endY = squareRect.bottom - halfScanLineWidth
        } else {
            startY = squareRect.bottom - halfScanLineWidth
            endY = squareRect.top + halfScanLineWidth
        }

        scanLineAnimator?.cancel()
        scanLineAnimator = ValueAnimator.ofFloat(startY, endY)

        scanLineAnimator?.apply {
            duration = successStateDurationMillis
            interpolator = AccelerateDecelerateInterpolator()
            // Each animation frame stores the new Y position and requests a redraw.
            addUpdateListener {
                scanLineY = it.animatedValue as Float
                invalidate()
            }
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationRepeat(animation: Animator) {
                    /* do nothing */
                }

                override fun onAnimationEnd(animation: Animator) {
                    // Flips the direction, so a downward sweep (1) is followed by an upward one
                    // (-1), then another downward one, and so on.
                    startScanLineAnimation(direction * -1)
                }

                override fun onAnimationCancel(animation: Animator) {
                    /* do nothing */
                }

                override fun onAnimationStart(animation: Animator) {
                    /* do nothing */
                }
            })
            start()
        }
    }
}
