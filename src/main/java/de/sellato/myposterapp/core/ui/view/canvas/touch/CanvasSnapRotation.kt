package de.sellato.myposterapp.core.ui.view.canvas.touch

import android.graphics.Matrix
import android.graphics.RectF
import android.view.View
import kotlin.math.abs
import kotlin.math.roundToInt

/**
 * A rotation within this many degrees of a multiple of 90° snaps to it.
 */
private const val SNAP_ROTATION_TOLERANCE = 5.0

/**
 * Writes the rotation (in degrees) to result, snapped to the nearest multiple of 90° when it is
 * within SNAP_ROTATION_TOLERANCE of it; result.snapped tells whether it was.
 */
fun canvasSnapRotation(rotation: Double, result: CanvasSnapRotationResult) {
    val snappedRotation = Math.round(rotation / 90.0) * 90.0
    result.snapped = abs(rotation - snappedRotation) <= SNAP_ROTATION_TOLERANCE
    result.rotation = if (result.snapped) snappedRotation else rotation
}

/**
 * The bounds of the view rotated about its pivot, in its parent's coordinates without its
 * translation.
 */
private fun rotatedBounds(view: View): RectF {
    val bounds = RectF(0f, 0f, view.width.toFloat(), view.height.toFloat())
    Matrix().apply { setRotate(view.rotation, view.pivotX, view.pivotY) }.mapRect(bounds)
    bounds.offset(view.left.toFloat(), view.top.toFloat())
    return bounds
}

fun getRotatedLeft(view: View): Int = rotatedBounds(view).left.roundToInt()

fun getRotatedRight(view: View): Int = rotatedBounds(view).right.roundToInt()

fun getRotatedTop(view: View): Int = rotatedBounds(view).top.roundToInt()

fun getRotatedBottom(view: View): Int = rotatedBounds(view).bottom.roundToInt()
