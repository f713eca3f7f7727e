/*
 * Lets the user rotate and resize the selected clipart on a photobook page by dragging a handle.
 * ACTION_DOWN records the start point, the clipart view's center and the vector from that center
 * to the finger. Later moves compare the current vector with that starting vector to set rotation
 * and size, always around the same center. ACTION_UP reports the final canvas rect and rotation.
 * The fields carry state across one gesture, so a down must come before the moves and the up.
 */
package de.sellato.myposterapp.core.view.photobook.view

import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import de.sellato.myposterapp.core.R
import de.sellato.myposterapp.core.type.util.PointF
import de.sellato.myposterapp.core.type.util.Size
import de.sellato.myposterapp.core.type.util.Vector2
import de.sellato.myposterapp.core.util.bindDimenF
import de.sellato.myposterapp.core.util.extension.paddedHeight
import de.sellato.myposterapp.core.util.extension.paddedWidth
import de.sellato.myposterapp.core.util.function.util.distance
import de.sellato.myposterapp.core.util.function.util.vectorBetween
import kotlin.math.abs
import kotlin.math.roundToInt

class PhotobookPageViewScaleButtonTouchListener(private val pageView: PhotobookPageView) : View.OnTouchListener {
    private val scaledTouchSlop = ViewConfiguration.get(pageView.context).scaledTouchSlop
    private val dragStartPoint = PointF(0.0, 0.0)
    private val viewCenter = PointF(0.0, 0.0)
    private val handleCenter = PointF(0.0, 0.0)
    private val handleStartVector = Vector2(0.0, 0.0)
    private var startRotation = 0f
    private var startSize = Size(0, 0)
    private var isDragOngoing = false
    private var isMoveOngoing = false
    private var selectedElementView: View? = null
    private val offset = IntArray(2)

    private val clipartMinSize by pageView.bindDimenF(R.dimen.three)

    override fun onTouch(v: View, event: MotionEvent): Boolean {
        when (event.actionMasked) {
            // The page view's window position is read only on down and reused for every later
            // event of the gesture.
            MotionEvent.ACTION_DOWN -> pageView.getLocationInWindow(offset)
        }

        val x = event.rawX.toDouble() - offset[0]
        val y = event.rawY.toDouble() - offset[1]

        // On down this distance is measured from the previous gesture's start point, and onDown
        // ignores it.
        val distance = distance(dragStartPoint.x, dragStartPoint.y, x, y)

        // Holds the current finger position. onDown uses it for the starting vector and onMove for
        // the current one.
        handleCenter.x = x
        handleCenter.y = y

        return when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> onDown(x, y, distance)
            MotionEvent.ACTION_MOVE -> onMove(distance)
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> onUp()
            else -> false
        }
    }

    private fun onDown(x: Double, y: Double, distance: Double): Boolean {
        dragStartPoint.x = x
        dragStartPoint.y = y

        // If no clipart matches the selected id, returning false leaves the gesture unconsumed, so
        // Android sends no further events of it here.
        val view = pageView.clipartViews.firstOrNull { it.clipart?.id == pageView.data?.selectedElementId }
        val element = view?.clipart

        return if (view != null && element != null) {
            selectedElementView = view

            viewCenter.x = view.left + view.width / 2.0
            viewCenter.y = view.top + view.height / 2.0
            // This vector is the reference that both the rotation angle and the scale ratio are
            // measured against.
            vectorBetween(viewCenter, handleCenter, handleStartVector)

            startRotation = view.rotation
            startSize = Size(view.paddedWidth, view.paddedHeight)
            element.aspectRatio

            true
        }
        else false
    }

    private fun onMove(distance: Double): Boolean {
        val view = selectedElementView
        return if (view != null) {
            // Runs once per gesture, on the first move, even before the finger passes the touch
            // slop.
            if (!isMoveOngoing) {
                pageView.clipartDragStartedListener?.invoke()

                pageView.toggleControlButtons(true)
                pageView.updateControlButtonPositions(view)
            }

            isMoveOngoing = true

            if (distance > scaledTouchSlop) {
                isDragOngoing = true

                val handleVector = vectorBetween(viewCenter, handleCenter)
                val rotationDegrees = startRotation + handleStartVector.angle(handleVector)

                // Example: a start vector 100 long and a current vector 150 long give a scale of
                // 1.5.
                val scale = (handleVector.length / handleStartVector.length).toFloat()

                // Snap to multiples of 45 degrees when within 7 degrees of one
                val step = 45.0
                val steps = rotationDegrees / step
                // Example: 50° is 1.11 steps, 5° from 45°, so it snaps to 45°. 53° is 8° away, so
                // it stays 53°.
                view.rotation = if (abs(steps.roundToInt() - steps) * step <= 7) {
                    (steps.roundToInt() * step).toFloat()
                } else {
                    rotationDegrees.toFloat()
                }

                val maxClipartSize = minOf(pageView.width, pageView.height).toFloat()
                // Width is clamped between the minimum size and the page's shorter side. Height
                // follows the aspect ratio, so a 300 width at ratio 1.5 gives 200.
                val newWidth = (startSize.width * scale).coerceIn(clipartMinSize, maxClipartSize)
                val newHeight = newWidth / startSize.aspectRatio

                val horizontalPadding = newWidth / 2
                val verticalPadding = newHeight / 2
                // The content box is centered on the fixed view center, and the padding is added
                // outside it.
                view.layout(
                    (viewCenter.x - horizontalPadding - view.paddingStart).roundToInt(),
                    (viewCenter.y - verticalPadding - view.paddingTop).roundToInt(),
                    (viewCenter.x + horizontalPadding + view.paddingEnd).roundToInt(),
                    (viewCenter.y + verticalPadding + view.paddingBottom).roundToInt()
                )

                // The pivot is reset to the new center so that rotation still turns around the
                // middle after a resize.
                view.pivotX = view.width / 2f
                view.pivotY = view.height / 2f

                pageView.updateControlButtonPositions(view)
            }

            true
        } else {
            false
        }
    }

    private fun onUp(): Boolean {
        // A gesture that never passed the slop is still consumed but reports nothing.
        isMoveOngoing = false
        return if (isDragOngoing) {
            isMoveOngoing = false
            isDragOngoing = false

            // The result is reported only when the view is a PhotobookClipartView with a clipart.
            val element = (selectedElementView as? PhotobookClipartView)?.clipart

            if (element != null) {
                selectedElementView?.also {
                    val canvasRect = pageView.getCanvasRect(it)
                    pageView.clipartScaleFinishedListener?.invoke(element.id, canvasRect, it.rotation.toDouble())
                }

                true
            } else false
        } else true
    }
}
