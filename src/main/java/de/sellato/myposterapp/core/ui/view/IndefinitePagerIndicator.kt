/*
 * Draws a row of page-indicator dots that follows a ViewPager2. The page callback stores the
 * current position and scroll fraction, then invalidates the view. onDraw places one dot per
 * adapter item around the horizontal center, shrinks dots outside a central window, and blends
 * each dot's color from the selected color to the default color by its distance from the center.
 * Dot size comes from layoutParams.height, so layout params must exist before the view is measured
 * or drawn. dotCount, fadingDotCount and dotSeparation feed both the measured width and the shrink
 * thresholds.
 */
package de.sellato.myposterapp.core.ui.view

import android.animation.ArgbEvaluator
import android.animation.TimeInterpolator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

import androidx.viewpager.widget.ViewPager
import androidx.viewpager2.widget.ViewPager2

import de.sellato.myposterapp.core.common.util.functions.getThemeColor
import de.sellato.myposterapp.core.ui.util.getDecelerateThemeInterpolator

import kotlin.math.absoluteValue
import kotlin.math.roundToInt
import kotlin.ranges.coerceAtMost

class IndefinitePagerIndicator(context: Context, attrs: AttributeSet?) : View(context, attrs) {

    /**
     * Assigning null is ignored, so a pager stays attached once set. Each non-null assignment adds
     * the page listener again.
     */
    var viewPager: ViewPager? = null
        set(value) {
            if (value == null) return
            field = value
            value.addOnPageChangeListener(viewPagerPageChangeListener)
            invalidate()
        }

    /**
     * This pager is the one whose callback updates the position fields and whose adapter supplies
     * the number of dots. A null assignment is ignored.
     */
    var viewPager2: ViewPager2? = null
        set(value) {
            if (value == null) return
            field = value
            value.registerOnPageChangeCallback(viewPager2PageChangeListener)
            invalidate()
        }

    /**
     * Gap between two dots, as a fraction of dotRadius. A change re-measures the view because
     * calculatedWidth depends on it.
     */
    var dotSeparation: Float = .67f
        set(value) {
            field = value
            requestLayout()
        }

    /**
     * Number of full-size dots around the center. It also sets the offset where shrinking starts
     * in onDraw.
     */
    var dotCount: Int = 3
        set(value) {
            field = value
            requestLayout()
        }

    /**
     * Shrinking dots added on each side, which add fadingDotCount * 2 spacing steps to the
     * measured width.
     */
    var fadingDotCount: Int = 1
        set(value) {
            field = value
            requestLayout()
        }

    private val defaultColor = context.getThemeColor(android.R.attr.colorControlHighlight)
    private val selectedColor = context.getThemeColor(android.R.attr.colorControlNormal)
    private val paint = Paint().apply {
        isAntiAlias = true
    }
    private val argbEvaluator = ArgbEvaluator()
    private val interpolator: TimeInterpolator = context.getDecelerateThemeInterpolator()

    var selectedItemPosition = 0
    /**
     * Page that dot offsets are measured from. Until the first callback it is -1, which places
     * each dot one step to the right of its index.
     */
    var intermediateSelectedItemPosition = -1
    /**
     * Negated scroll fraction, from 0 to -1, which shifts all dots left as the pager scrolls
     * toward the next page.
     */
    var offsetPercent = 0f

    /**
     * Example: dotCount 3, fadingDotCount 1 and height 20 give dotRadius 10, separation 7 (10 *
     * .67 rounded) and spacing 27, so the width is (2 + 2) * 27 + 20 = 128 px.
     */
    private val calculatedWidth
        get() = (dotCount - 1 + fadingDotCount * 2) * distanceBetweenTheCenterOfTwoDots + dotRadius * 2

    private val distanceBetweenTheCenterOfTwoDots
        get() = dotRadius * 2 + dotSeparationDistance

    /**
     * Integer division, so an odd height drops half a pixel.
     */
    private val dotRadius
        get() = layoutParams.height / 2

    private val dotSeparationDistance
        get() = (dotRadius * dotSeparation).roundToInt()

    private val dotYCoordinate
        get() = layoutParams.height / 2f

    // Only the ViewPager2 adapter provides the item count
    private val pagerItemCount: Int
        get() {
            viewPager?.adapter
            return viewPager2?.adapter?.itemCount ?: 0
        }

    private val selectedDotRadius
        get() = dotRadius

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // Each item gets one offset from the center: its distance in spacing steps from
        // intermediateSelectedItemPosition, plus the scroll shift.
        val offsets = (0 until pagerItemCount).map { position ->
            val positionOffset = (position - intermediateSelectedItemPosition) * distanceBetweenTheCenterOfTwoDots
            positionOffset + offsetPercent * distanceBetweenTheCenterOfTwoDots
        }

        offsets.forEach { offset ->
            val offsetAbs = offset.absoluteValue
            val stopGrowingOffset = dotCount / 2f * distanceBetweenTheCenterOfTwoDots
            val phase1OffsetLimit = (distanceBetweenTheCenterOfTwoDots / 2).toFloat()
            // Example with the numbers above: stopGrowingOffset is 40.5 and the limit is 128 /
            // 2.01 ≈ 63.7, so a dot 54 px out gets (54 - 40.5) / 23.2 ≈ 0.58 and a radius of
            // interpolation(0.42) * 10.
            val interpolationPercent = (offsetAbs - stopGrowingOffset) / (calculatedWidth / 2.01f - stopGrowingOffset)
            val indicatorRadius = when {
                // selectedDotRadius equals dotRadius, so the first and last branches both give
                // full size.
                offsetAbs < phase1OffsetLimit -> selectedDotRadius.toFloat()
                offsetAbs > stopGrowingOffset -> interpolator.getInterpolation(1 - interpolationPercent) * dotRadius
                else -> dotRadius.toFloat()
            }

            // A dot whose computed radius is not positive is not drawn.
            if (indicatorRadius > 0) {
                // The value is 0 at the center and 1 at one step or more, so only dots within one
                // step of the center take any of the selected color.
                val pagerOffsetPercent = (offset.absoluteValue / distanceBetweenTheCenterOfTwoDots)
                    .coerceAtMost(1f)

                paint.color = argbEvaluator.evaluate(
                    interpolator.getInterpolation(pagerOffsetPercent),
                    selectedColor,
                    defaultColor
                ) as Int
                // width / 2 is integer division, done before the float offset is added.
                canvas.drawCircle(width / 2 + offset, dotYCoordinate, indicatorRadius, paint)
            }
        }
    }

    /**
     * Width follows the mode: the exact size, calculatedWidth capped at the limit, or
     * calculatedWidth unbounded. Height is the spec size in every mode.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        var width = 0
        val widthMode = MeasureSpec.getMode(widthMeasureSpec)
        val widthSize = MeasureSpec.getSize(widthMeasureSpec)
        val heightSize = MeasureSpec.getSize(heightMeasureSpec)

        when (widthMode) {
            MeasureSpec.EXACTLY -> {
                width = widthSize
            }
            MeasureSpec.AT_MOST -> {
                width = Math.min(calculatedWidth, widthSize)
            }
            else -> {
                width = calculatedWidth
            }
        }
        setMeasuredDimension(
                resolveSizeAndState(width, MeasureSpec.makeMeasureSpec(width, widthMode), 0),
                resolveSizeAndState(heightSize, heightMeasureSpec, 0)
        )
    }

    private val viewPagerPageChangeListener = object : ViewPager.SimpleOnPageChangeListener() {
    }

    private val viewPager2PageChangeListener = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            // Keeps the previous page as the reference until the next onPageScrolled overwrites
            // it.
            intermediateSelectedItemPosition = selectedItemPosition
            selectedItemPosition = position
            invalidate()
        }

        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            // Example: position 2 with positionOffset 0.4 puts dot 2 at -0.4 steps from the center
            // and dot 3 at 0.6 steps.
            intermediateSelectedItemPosition = position
            offsetPercent = -1 * positionOffset
            invalidate()
        }
    }
}
