/*
 * Draws a square outline filling the view with a scan line sweeping inside it, as an indicator
 * while a floor is being searched for. The border is green once `isFloorDetected` is set, red if
 * only `isWarning` is set, and white otherwise. The scan line is drawn only while neither flag is
 * set. `onSizeChanged` sizes the square and starts a downward sweep, and the end of each sweep
 * starts the opposite one, so the line keeps moving up and down. The animator writes `scanLineY`
 * and triggers redraws, and `onDraw` reads it.
 */
package de.sellato.myposterapp.core.ar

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
import androidx.core.content.ContextCompat
import de.sellato.myposterapp.R
import de.sellato.myposterapp.core.common.util.functions.bindDimenF
import de.sellato.myposterapp.core.common.util.functions.bindLong

class ArDetectFloorView(context: Context, attrs: AttributeSet?) : View(context, attrs) {
    private var scanLineAnimator: ValueAnimator? = null
    /**
     * Both setters choose the colour with the same precedence (detected, then warning, then
     * white), so the result does not depend on which flag is set first. `invalidate()` also hides
     * or shows the scan line.
     */
    var isFloorDetected = false
        set(value) {
            field = value
            squareBorderPaint.color = if (value) {
                green
            } else {
                if (isWarning) {
                    red
                } else {
                    white
                }
            }

            invalidate()
        }
    var isWarning = false
        set(value) {
            field = value
            squareBorderPaint.color = if (isFloorDetected) {
                green
            } else {
                if (isWarning) {
                    red
                } else {
                    white
                }
            }

            invalidate()
        }
    private var scanLineY = 0f
    private val white = Color.WHITE
    private val green by lazy { ContextCompat.getColor(context, R.color.ar_green) }
    private val red by lazy { ContextCompat.getColor(context, R.color.red) }

    private val scanLineWidth by bindDimenF(R.dimen.ar_scan_line_width)
    private val squareStrokeWidth by bindDimenF(R.dimen.ar_scan_square_border_width)
    /**
     * Used as the duration of every one-way sweep of the scan line.
     */
    private val successStateDurationMillis by context.bindLong(R.integer.ar_success_state_duration_millis)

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

    private val squareRect = RectF()

    override fun onDraw(canvas: Canvas) {
        canvas.drawRect(squareRect, squareBorderPaint)

        // The animator keeps running and invalidating while this is false; only the line is left
        // out.
        if (!isFloorDetected && !isWarning) {
            canvas.drawLine(squareRect.left, scanLineY, squareRect.right, scanLineY, scanLinePaint)
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Resume sweeping after a detach, once a size is known.
        if (scanLineAnimator != null) {
            // Before the first size change the animator is null, so nothing starts here. After a
            // detach it still holds the cancelled one, so the sweep restarts downward on the last
            // known square.
            startScanLineAnimation(1)
        }
    }

    override fun onDetachedFromWindow() {
        scanLineAnimator?.cancel()
        super.onDetachedFromWindow()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        squareRect.set(0f, 0f, w.toFloat(), h.toFloat())
        // Every resize restarts the sweep from the top.
        startScanLineAnimation(1)
    }

    /**
     * A positive direction sweeps top to bottom, and anything else sweeps bottom to top. The ends
     * are inset by half the line width so the line stays inside the square. For example, a height
     * of 200 with a width of 4 sweeps from 2 to 198.
     */
    fun startScanLineAnimation(direction: Int) {
        val halfScanLineWidth = scanLineWidth / 2

        val from: Float
        val to: Float
        if (direction > 0) {
            from = squareRect.top + halfScanLineWidth
            to = squareRect.bottom - halfScanLineWidth
        } else {
            from = squareRect.bottom - halfScanLineWidth
            to = squareRect.top + halfScanLineWidth
        }

        // Cancelling the previous animator keeps a single animator driving `scanLineY`. Its
        // cancelled flag stops it from chaining another sweep when `cancel()` also delivers
        // `onAnimationEnd`.
        scanLineAnimator?.cancel()
        scanLineAnimator = ValueAnimator.ofFloat(from, to).apply {
            duration = successStateDurationMillis
            interpolator = AccelerateDecelerateInterpolator()

            addUpdateListener {
                scanLineY = it.animatedValue as Float
                invalidate()
            }

            addListener(object : Animator.AnimatorListener {
                // Each sweep's listener has its own flag, so cancelling one sweep does not affect
                // the next.
                private var cancelled = false

                override fun onAnimationCancel(animator: Animator) {
                    cancelled = true
                }

                override fun onAnimationEnd(animator: Animator) {
                    // Sweep back in the opposite direction, unless this sweep was cancelled
                    if (!cancelled) {
                        startScanLineAnimation(direction * -1)
                    }
                }

                override fun onAnimationRepeat(animator: Animator) {
                }

                override fun onAnimationStart(animator: Animator) {
                }
            })

            start()
        }
    }
}
