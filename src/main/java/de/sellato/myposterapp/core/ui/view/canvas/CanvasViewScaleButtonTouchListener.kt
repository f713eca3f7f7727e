/*
 * Rotates and resizes the selected canvas element while its scale handle is dragged around the
 * element's centre. The press finds the selected clipart or text view by the canvas's
 * selectedElementId. It stores the centre, the start vector from centre to finger, the start
 * rotation and the padded size. Each move past the touch slop turns the view by the angle between
 * the start and current vectors, snapping near multiples of 45 degrees. It also scales the width
 * by the ratio of the two vector lengths and lays the view out again about the same centre. A
 * release after a real drag reports the id, canvas rect and rotation.
 */
package de.sellato.myposterapp.core.ui.view.canvas

import android.os.Build
import android.view.HapticFeedbackConstants
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import com.google.common.math.MathPreconditions
import de.sellato.myposterapp.R
import de.sellato.myposterapp.core.common.util.PointF
import de.sellato.myposterapp.core.common.util.Size
import de.sellato.myposterapp.core.common.util.Vector2
import de.sellato.myposterapp.core.common.util.functions.getDimenF
import de.sellato.myposterapp.core.model.domain.canvas.CanvasElement
import de.sellato.myposterapp.core.util.getPaddedHeight
import de.sellato.myposterapp.core.util.getPaddedWidth
import kotlin.math.roundToInt

class CanvasViewScaleButtonTouchListener(private val canvasView: CanvasView) :
    View.OnTouchListener {
    private val scaledTouchSlop = ViewConfiguration.get(canvasView.context).scaledTouchSlop
    private val dragStartPoint = PointF()
    private val viewCenter = PointF()
    private val handleCenter = PointF()
    private val handleStartVector = Vector2()
    private var startSize = Size(0, 0)
    private var startRotation = 0f
    private var isMoveOngoing = false
    private var isDragOngoing = false
    private var selectedElementView: View? = null
    private var elementMinWidth: Float = 0f
    private var elementMaxWidth: Float = 0f
    private var isSnapped = false
    /**
     * Holds the canvas's position in its window, read on each press. It is subtracted from the raw
     * pointer coordinates so they share a frame with the children's left and top.
     */
    private val offset = IntArray(2)

    override fun onTouch(view: View, event: MotionEvent): Boolean {
        if (event.actionMasked == MotionEvent.ACTION_DOWN) {
            canvasView.getLocationInWindow(offset)
        }
        val elementView = selectedElementView
        val rawX = event.rawX.toDouble() - offset[0]
        val rawY = event.rawY.toDouble() - offset[1]
        val deltaX = dragStartPoint.x - rawX
        val deltaY = dragStartPoint.y - rawY
        val startDragDistance = Math.abs(Math.sqrt(deltaY * deltaY + deltaX * deltaX))
        // The handle point is updated before the branch, so the press computes its start vector
        // from the current pointer.
        handleCenter.x = rawX
        handleCenter.y = rawY

        return when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                dragStartPoint.x = rawX
                dragStartPoint.y = rawY
                // Cliparts are searched before texts. If neither matches the selected id, the
                // press is not consumed and the rest of the gesture is not delivered here.
                val selectedView =
                    canvasView.getClipartViews().find { it.getData()?.clipart?.id == canvasView.getData()?.selectedElementId }
                        ?: canvasView.getTextViews().find { it.getData()?.text?.id == canvasView.getData()?.selectedElementId }
                        ?: return false
                val element = selectedView.getElement() ?: return false

                // Text views get equal minimum and maximum widths, so this gesture can only rotate
                // them. Cliparts range from the three dimen up to the shorter canvas side.
                if (selectedView is CanvasTextView) {
                    elementMinWidth = selectedView.width.toFloat()
                    elementMaxWidth = selectedView.width.toFloat()
                } else {
                    elementMinWidth = getDimenF(canvasView.context, R.dimen.three)
                    elementMaxWidth = Math.min(canvasView.width, canvasView.height).toFloat()
                }

                this.selectedElementView = selectedView
                // The centre is in canvas coordinates and stays fixed for the whole gesture, so
                // the view is resized about it.
                viewCenter.x = selectedView.left + selectedView.width / 2.0
                viewCenter.y = selectedView.top + selectedView.height / 2.0
                handleStartVector.x = handleCenter.x - viewCenter.x
                handleStartVector.y = handleCenter.y - viewCenter.y
                startRotation = selectedView.rotation
                startSize = Size(
                    width = selectedView.getPaddedWidth(),
                    height = selectedView.getPaddedHeight()
                )
                element.aspectRatio
                true
            }
            MotionEvent.ACTION_MOVE -> {
                elementView ?: return false
                val element = elementView
                // The start listener and button toggles run on the first move event, even before
                // the slop is passed.
                if (!isMoveOngoing) {
                    canvasView.getElementDragStartedListener()?.invoke()

                    if (element is CanvasClipartView) {
                        canvasView.toggleClipartControlButtons()
                    } else if (element is CanvasTextView) {
                        canvasView.toggleAllControlButtons(true)
                    }
                    canvasView.updateControlButtonPositions(element)
                }
                isMoveOngoing = true

                if (startDragDistance > scaledTouchSlop) {
                    isDragOngoing = true

                    val newHandleVector = MathPreconditions.vectorBetween(viewCenter, handleCenter)
                    var newRotation =
                        startRotation.toDouble() + handleStartVector.angle(newHandleVector)
                    val rotationSnapDegrees = 45
                    val rotationSnapSlop = 7.0
                    // Example: 88 degrees gives 88 / 45 ≈ 1.956, which is 0.044 × 45 ≈ 2 degrees
                    // from a multiple. That is within the 7-degree slop, so the rotation snaps to
                    // 90. At 100 degrees the view is 10 degrees from 90 and stays free.
                    val toSnapped = newRotation.div(other = rotationSnapDegrees)
                    if (Math.abs(toSnapped.roundToInt() - toSnapped) * rotationSnapDegrees <= rotationSnapSlop) {
                        newRotation = (rotationSnapDegrees * toSnapped.roundToInt()).toDouble()
                        // isSnapped makes the haptic tick fire once on entering a snap, not on
                        // every move while the rotation stays there. Leaving the slop re-arms it.
                        if (!isSnapped) {
                            isSnapped = true
                            element.performHapticFeedback(
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                                    HapticFeedbackConstants.CONFIRM
                                } else {
                                    HapticFeedbackConstants.VIRTUAL_KEY
                                }
                            )
                        }
                    } else {
                        isSnapped = false
                    }
                    element.rotation = newRotation.toFloat()

                    val newLength = Math.sqrt(
                        newHandleVector.y * newHandleVector.y + newHandleVector.x * newHandleVector.x
                    )
                    val startLength = Math.sqrt(
                        handleStartVector.y * handleStartVector.y + handleStartVector.x * handleStartVector.x
                    )
                    // Example: a handle 100 px from the centre at the press and 150 px now gives
                    // scale 1.5, so a start width of 200 px becomes 300 px before clamping. The
                    // height follows from the start size's aspect ratio.
                    val scale = (newLength / startLength).toFloat()
                    val newWidth = (startSize.width * scale)
                        .coerceIn(elementMinWidth, elementMaxWidth)
                    val aspectRatio = startSize.getAspectRatio()
                    val newHeight = newWidth / aspectRatio

                    // Width and height describe the padded content, so padding is added outside
                    // them, and the box stays centred on viewCenter.
                    element.layout(
                        (viewCenter.x - newWidth / 2 - element.paddingStart).roundToInt(),
                        (viewCenter.y - newHeight / 2 - element.paddingTop).roundToInt(),
                        (viewCenter.x + newWidth / 2 + element.paddingEnd).roundToInt(),
                        (viewCenter.y + newHeight / 2 + element.paddingBottom).roundToInt()
                    )
                    // The pivot is moved to the new centre so the rotation turns the view about
                    // its middle after each relayout.
                    element.pivotX = element.width / 2f
                    element.pivotY = element.height / 2f
                    canvasView.updateControlButtonPositions(element)
                }
                true
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                isMoveOngoing = false
                // Only a gesture that passed the slop is reported; a tap on the handle just ends.
                if (isDragOngoing) {
                    isMoveOngoing = false
                    isDragOngoing = false

                    // If the stored view yields no element, the release is not consumed and
                    // nothing is reported.
                    val element: CanvasElement =
                        (this.selectedElementView as? CanvasElementView)?.getElement()
                            ?: return false
                    this.selectedElementView?.let {
                        canvasView.getElementScaleFinishedListener()?.invoke(
                            element.getId(),
                            canvasView.getCanvasRect(it),
                            it.rotation.toDouble()
                        )
                    }
                }
                true
            }
            else -> false
        }
    }
}
