/*
 * Rotates and resizes the selected clipart while the user drags its scale button. Pointer
 * positions are converted into page-view coordinates using the window offset captured at
 * ACTION_DOWN. The press records the selected view's centre, the vector from that centre to the
 * handle, the view's rotation and its padded size. Each move past the touch slop derives an angle
 * and a scale from the current vector compared with the start vector, then lays the view out again
 * around the same centre. Release reports the id, canvas rect and rotation, but only if a drag
 * happened.
 */
package de.sellato.myposterapp.feature.photobook.configurator.view

import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import de.sellato.myposterapp.core.type.util.PointF
import de.sellato.myposterapp.core.type.util.Size
import de.sellato.myposterapp.core.type.util.Vector2
import de.sellato.myposterapp.core.util.bindDimenF
import de.sellato.myposterapp.core.util.extension.getPaddedHeight
import de.sellato.myposterapp.core.util.extension.getPaddedWidth
import de.sellato.myposterapp.core.util.function.util.distance
import de.sellato.myposterapp.core.util.function.util.vectorBetween
import de.sellato.myposterapp.feature.photobook.R
import kotlin.math.abs
import kotlin.math.min
import kotlin.math.roundToInt
import kotlin.ranges.coerceIn

class PhotobookPageViewScaleButtonTouchListener(private val pageView: PhotobookPageView) :
    View.OnTouchListener {
    private val scaledTouchSlop = ViewConfiguration.get(pageView.context).scaledTouchSlop
    private val dragStartPoint = PointF()

    /**
     * Holds the view found at the press, and is used by every later event of the gesture.
     */
    private var selectedElementView: View? = null
    private var startRotation = 0f

    private val viewCenter = PointF()
    private val handleCenter = PointF()
    /**
     * The vector from the view's centre to the handle at press time, filled in place by
     * vectorBetween.
     */
    private val handleStartVector = Vector2()

    private var startSize = Size(0, 0)

    private var isMoveOngoing = false
    private var isDragOngoing = false

    /**
     * Lower bound for the clipart's content width while scaling.
     */
    private val clipartMinSize by bindDimenF(pageView.context, R.dimen.three)

    /**
     * The page view's window position, subtracted from raw coordinates to get page-view
     * coordinates.
     */
    private val offset = IntArray(2)

    override fun onTouch(view: View, event: MotionEvent): Boolean {
        if (event.actionMasked == MotionEvent.ACTION_DOWN) {
            // The offset is refreshed only on press and reused for the rest of the gesture.
            pageView.getLocationInWindow(offset)
        }
        val x = event.rawX.toDouble() - offset[0]
        val y = event.rawY.toDouble() - offset[1]
        // Computed before onDown overwrites dragStartPoint, so on moves it measures travel from
        // this gesture's press point.
        val dragDistance = distance(dragStartPoint.x, dragStartPoint.y, x, y)
        // Set before dispatch so that onDown's start vector uses the current pointer position.
        handleCenter.x = x
        handleCenter.y = y
        return when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> onDown(x, y, dragDistance)
            MotionEvent.ACTION_MOVE -> onMove(dragDistance)
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> onUp()
            else -> false
        }
    }

    private fun onDown(x: Double, y: Double, distance: Double): Boolean {
        dragStartPoint.x = x
        dragStartPoint.y = y

        // The target is the clipart view whose id matches the page data's selected element; if
        // there is none, the press is not consumed.
        val view = pageView.clipartViews.find {
            it.clipart?.id == pageView.data?.selectedElementId
        }
        val clipart = view?.clipart
        if (view == null || clipart == null) {
            return false
        }

        selectedElementView = view
        // The centre comes from the layout bounds and stays fixed while the view is resized around
        // it.
        viewCenter.x = view.left + view.width / 2.0
        viewCenter.y = view.top + view.height / 2.0

        vectorBetween(viewCenter, handleCenter, handleStartVector)
        startRotation = view.rotation

        startSize = Size(view.getPaddedWidth(), view.getPaddedHeight())

        clipart.aspectRatio

        return true
    }

    private fun onMove(distance: Double): Boolean {
        val view = selectedElementView ?: return false

        if (!isMoveOngoing) {
            pageView.clipartDragStartedListener?.invoke()
            pageView.toggleControlButtons(true)
            pageView.updateControlButtonPositions(view)
        }
        isMoveOngoing = true

        if (distance > scaledTouchSlop) {
            isDragOngoing = true

            val vector = vectorBetween(viewCenter, handleCenter)
            // The view's start rotation plus the angle between the start and current handle
            // vectors.
            val angle = startRotation + handleStartVector.angle(vector)
            // A ratio of lengths, e.g. a start length of 100 and a current length of 150 give 1.5.
            val scale = (vector.length / handleStartVector.length).toFloat()

            // Snap the angle to 45° increments if near one.
            view.rotation = if ((angle / 45).let {
                // Snaps when within 7° of a multiple of 45. An angle of 50 gives 1.11, which is
                // off by 5° and becomes 45; an angle of 53 is off by 8° and stays 53.
                abs(it.roundToInt() - it) * 45 <= 7
            }) {
                (angle / 45).roundToInt() * 45f
            } else {
                angle.toFloat()
            }

            // Width is capped at the smaller page dimension, so the clipart fits either way.
            val maxSize = min(pageView.width, pageView.height).toFloat()
            // For example, a start width of 200 at scale 1.5 becomes 300 before clamping; the
            // height follows the start size's aspect ratio, so proportions are kept.
            val newWidth = (startSize.width * scale).coerceIn(clipartMinSize, maxSize)
            val newHeight = newWidth / startSize.aspectRatio
            // Padding is added outside the scaled content box, so the content stays centred on
            // viewCenter.
            view.layout(
                (viewCenter.x - newWidth / 2 - view.paddingStart).roundToInt(),
                (viewCenter.y - newHeight / 2 - view.paddingTop).roundToInt(),
                (viewCenter.x + newWidth / 2 + view.paddingEnd).roundToInt(),
                (viewCenter.y + newHeight / 2 + view.paddingBottom).roundToInt()
            )
            // The pivots are moved to the new centre so rotation turns the view about its middle
            // after the resize.
            view.pivotX = view.width / 2f
            view.pivotY = view.height / 2f

            pageView.updateControlButtonPositions(view)
        }
        // Moves within the slop are still consumed, even though nothing changes.
        return true
    }

    private fun onUp(): Boolean {
        isMoveOngoing = false
        if (isDragOngoing) {
            isMoveOngoing = false
            isDragOngoing = false
            val clipart = (selectedElementView as? PhotobookClipartView)?.clipart ?: return false
            val view = selectedElementView ?: return true
            pageView.clipartScaleFinishedListener?.invoke(
                clipart.id,
                pageView.getCanvasRect(view),
                view.rotation.toDouble()
            )
        }
        // A release without a drag is consumed without a click or any listener call.
        return true
    }
}
