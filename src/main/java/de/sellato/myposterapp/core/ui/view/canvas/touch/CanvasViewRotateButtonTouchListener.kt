/*
 * Rotates the selected canvas element while the user drags its rotate button. ACTION_DOWN records
 * the touch in canvas coordinates and finds the selected element view. It stores that view's
 * centre, the vector from the centre to the touch, and the starting rotation. Each ACTION_MOVE
 * beyond touch slop adds the angle between the start vector and the current centre-to-touch vector
 * to the start rotation. It then snaps the result, applies it around the view's centre and gives
 * haptic feedback when a snap begins. The fields carry state between events, so ACTION_DOWN must
 * come first, and a finished drag is reported on ACTION_UP or ACTION_CANCEL.
 */
package de.sellato.myposterapp.core.ui.view.canvas.touch

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration

import androidx.core.view.children

import de.sellato.myposterapp.core.common.util.PointF
import de.sellato.myposterapp.core.common.util.Vector2
import de.sellato.myposterapp.core.common.util.functions.distance
import de.sellato.myposterapp.core.common.util.functions.vectorBetween
import de.sellato.myposterapp.core.ui.util.HapticFeedbackPattern
import de.sellato.myposterapp.core.ui.util.hapticFeedback
import de.sellato.myposterapp.core.ui.view.canvas.CanvasElementView
import de.sellato.myposterapp.core.ui.view.canvas.CanvasView

class CanvasViewRotateButtonTouchListener(private val canvasView: CanvasView) : View.OnTouchListener {
    // Constants
    private val scaledTouchSlop = ViewConfiguration.get(canvasView.context).scaledTouchSlop

    // Variables
    private var isMoveOngoing = false
    /**
     * Becomes true only once the finger passes touch slop, and only then is the rotation reported
     * at the end of the gesture.
     */
    private var isDragOngoing = false
    private var selectedElementView: CanvasElementView<*, *>? = null

    /**
     * Each move's angle is added to this base rather than to the last applied rotation.
     */
    private var startRotation = 0f
    /**
     * The snap state of the previous move, so that haptic feedback fires only when a snap begins.
     */
    private var isSnapped = false
    private val dragStartPoint = PointF(0.0, 0.0)
    private val viewCenter = PointF(0.0, 0.0)
    private val handleCenter = PointF(0.0, 0.0)
    private val handleStartVector = Vector2(0.0, 0.0)
    /**
     * The canvas's location in the window, subtracted from the raw coordinates to give
     * canvas-local touches.
     */
    private val offset = IntArray(2)
    private val snapRotationResult = CanvasSnapRotationResult()

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        when (event.actionMasked) {
            // The offset is read only on ACTION_DOWN and stays fixed for the rest of the gesture.
            MotionEvent.ACTION_DOWN -> canvasView.getLocationInWindow(offset)
        }
        val touchX = event.rawX.toDouble() - offset[0]
        val touchY = event.rawY.toDouble() - offset[1]
        val distanceToStart = distance(dragStartPoint.x, dragStartPoint.y, touchX, touchY)

        // handleCenter follows the finger, not the button's own centre.
        handleCenter.x = touchX
        handleCenter.y = touchY

        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                dragStartPoint.x = touchX
                dragStartPoint.y = touchY
                val selectedElementId = canvasView.data?.selectedElementId
                val view = canvasView.children.filterIsInstance<CanvasElementView<*, *>>()
                    .find { it.element?.id == selectedElementId }
                val element = view?.element
                // With no matching element view or element, the event is left unconsumed.
                if (view == null || element == null) return false
                val selectedView = view.view
                selectedElementView = view
                // This is the centre in parent coordinates. Rotating about the centre leaves left
                // and top unchanged, so it stays valid.
                viewCenter.x = selectedView.left + (selectedView.width / 2.0)
                viewCenter.y = selectedView.top + (selectedView.height / 2.0)
                vectorBetween(viewCenter, handleCenter, handleStartVector)
                startRotation = selectedView.rotation
                // Stops parent views from taking over the rotate gesture.
                canvasView.requestDisallowInterceptTouchEvent(true)
            }
            MotionEvent.ACTION_MOVE -> {
                val selectedView = selectedElementView?.view ?: return false
                // Only the first move shows the button and repositions the controls.
                if (!isMoveOngoing) {
                    canvasView.rotateButton.visibility = View.VISIBLE
                    canvasView.updateControlButtonPositions(selectedView)
                }
                isMoveOngoing = true
                // With a slop of 8, a move of 5 px rotates nothing but is still consumed.
                if (distanceToStart > scaledTouchSlop) {
                    isDragOngoing = true

                    val newVector = vectorBetween(viewCenter, handleCenter)
                    val rotationDifference = handleStartVector.angle(newVector)

                    // For example, a start of 30 with a difference of 15 gives 45 before snapping.
                    val rotation = startRotation + rotationDifference
                    canvasSnapRotation(rotation, snapRotationResult)
                    if (snapRotationResult.snapped && !isSnapped) {
                        selectedView.hapticFeedback(HapticFeedbackPattern.ACCEPT)
                    }
                    isSnapped = snapRotationResult.snapped
                    selectedView.rotation = snapRotationResult.rotation.toFloat()
                    // Pivoting at the centre matches viewCenter, which the angles are measured
                    // from.
                    selectedView.pivotX = selectedView.width / 2f
                    selectedView.pivotY = selectedView.height / 2f
                    canvasView.updateControlButtonPositions(selectedView)
                }
                return true
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                // Reset even when no drag happened, so the next gesture shows the button again.
                isMoveOngoing = false
                if (isDragOngoing) {
                    isMoveOngoing = false
                    isDragOngoing = false
                    canvasView.requestDisallowInterceptTouchEvent(true)
                    selectedElementView?.let {
                        val position = canvasView.getCanvasElementPosition(it.view)
                        // Hands the element's canvas position and its final rotation to the
                        // listener.
                        canvasView.elementRotationFinishedListener(position, it.view.rotation.toDouble())
                    }
                }
            }
            else -> return false
        }
        return true
    }
}
