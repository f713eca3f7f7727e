/*
 * Draws the wall-definition overlay above the AR view: a dot at the first wall point, optionally a
 * dot at the second, and a dashed line between them, all in the AR green colour. Callers pass
 * screen coordinates through setWallPointsScreenCoordinates and switch drawing on or off with
 * renderWallPointsLine, and both of these trigger a redraw. The paints are configured once in init
 * from resource values.
 */
package de.sellato.myposterapp.feature.configurator.ar

import android.content.Context
import android.graphics.Canvas
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.PointF
import android.util.AttributeSet
import android.view.View
import de.sellato.myposterapp.core.util.getColor
import de.sellato.myposterapp.core.util.getDimenF
import de.sellato.myposterapp.feature.configurator.R

class ArConfiguratorOverlayView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : View(context, attrs, defStyleAttr) {
    private val lineColor = getColor(context, R.color.ar_green)
    /**
     * The dimension is the dot's diameter, so it is halved for drawCircle. A 16px size gives an
     * 8px radius.
     */
    private val dotRadius = getDimenF(context, R.dimen.ar_wall_points_size) / 2
    private val lineWidth = getDimenF(context, R.dimen.ar_wall_points_line_width)
    private val lineDashLength = getDimenF(context, R.dimen.ar_wall_points_line_dash_length)
    private val lineDashGap = getDimenF(context, R.dimen.ar_wall_points_line_dash_gap)
    private val dotPaint = Paint()
    private val linePaint = Paint()

    var renderWallPointsLine = false
        set(value) {
            field = value
            invalidate()
        }
    /**
     * This has no custom setter, so a change only appears on the next invalidate, such as the next
     * coordinate update.
     */
    var renderSecondWallPoint = false
    private val wallPoint1 = PointF()
    private val wallPoint2 = PointF()

    init {
        dotPaint.apply {
            color = lineColor
            isAntiAlias = true
        }

        linePaint.apply {
            color = lineColor
            strokeWidth = lineWidth
            style = Paint.Style.STROKE
            // The interval array alternates dash and gap lengths. Phase 0 makes the line start
            // with a full dash at wallPoint1.
            pathEffect = DashPathEffect(floatArrayOf(lineDashLength, lineDashGap), 0f)
            isAntiAlias = true
        }
    }

    override fun onDraw(canvas: Canvas) {
        if (renderWallPointsLine) {
            canvas.drawCircle(wallPoint1.x, wallPoint1.y, dotRadius, dotPaint)
            if (renderSecondWallPoint) {
                canvas.drawCircle(wallPoint2.x, wallPoint2.y, dotRadius, dotPaint)
            }
            // The line is drawn even when the second dot is hidden. Both points stay at 0,0 until
            // the first coordinate call.
            canvas.drawLine(wallPoint1.x, wallPoint1.y, wallPoint2.x, wallPoint2.y, linePaint)
        }
    }

    fun setWallPointsScreenCoordinates(x1: Float, y1: Float, x2: Float, y2: Float) {
        // Coordinates are copied into the existing PointF objects, so repeated updates allocate
        // nothing.
        wallPoint1.apply { set(x1, y1) }
        wallPoint2.apply { set(x2, y2) }

        invalidate()
    }


}
