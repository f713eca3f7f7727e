/*
 * Draws the wall-definition guide over the AR view: green dots at one or two wall points and a
 * dashed line between them. Callers change wallPoint1 and wallPoint2 in place and toggle the
 * flags. Only setting renderWallPointsLine triggers a redraw, so other changes appear at the next
 * invalidation.
 */
package de.sellato.myposterapp.core.ar

import android.content.Context
import android.graphics.Canvas
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.PointF
import android.util.AttributeSet
import android.view.View
import de.sellato.myposterapp.R
import de.sellato.myposterapp.core.common.util.functions.getDimenF

class ArConfiguratorOverlayView(context: Context, attrs: AttributeSet?) : View(context, attrs) {
    /**
     * The dimension resource is the dot's diameter, halved here because drawCircle takes a radius.
     */
    private val dotRadius = context.getDimenF(R.dimen.ar_wall_points_size) / 2
    private val dotPaint: Paint
    private val linePaint: Paint

    val wallPoint1 = PointF()
    val wallPoint2 = PointF()
    var renderWallPointsLine = false
        set(value) {
            field = value
            invalidate()
        }
    var renderSecondWallPoint = false

    init {
        val circleColor = context.getColor(R.color.ar_green)
        val lineWidth = context.getDimenF(R.dimen.ar_wall_points_line_width)
        val lineDashLength = context.getDimenF(R.dimen.ar_wall_points_line_dash_length)
        val lineDashGap = context.getDimenF(R.dimen.ar_wall_points_line_dash_gap)

        dotPaint = Paint().apply {
            color = circleColor
            isAntiAlias = true
        }
        linePaint = Paint().apply {
            color = circleColor
            strokeWidth = lineWidth
            style = Paint.Style.STROKE
            pathEffect = DashPathEffect(floatArrayOf(lineDashLength, lineDashGap), 0f)
            isAntiAlias = true
        }
    }

    override fun onDraw(canvas: Canvas) {
        // With this flag off nothing is drawn at all, not even the first dot.
        if (!renderWallPointsLine) return

        canvas.drawCircle(wallPoint1.x, wallPoint1.y, dotRadius, dotPaint)
        if (renderSecondWallPoint) {
            canvas.drawCircle(wallPoint2.x, wallPoint2.y, dotRadius, dotPaint)
        }
        // The line is drawn even when the second dot is hidden, and it ends wherever wallPoint2
        // currently is.
        canvas.drawLine(wallPoint1.x, wallPoint1.y, wallPoint2.x, wallPoint2.y, linePaint)
    }
}
