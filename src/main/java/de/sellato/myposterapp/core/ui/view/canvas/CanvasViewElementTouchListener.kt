/*
 * Drags canvas elements around a selected, editable canvas. A press records the pointer position
 * and the view's translation. Movement past the touch slop starts a drag, which selects and raises
 * the view and then follows the finger with a clamped translation. On release, a drag reports the
 * element's id and canvas rect to a listener, while a press without a drag counts as a click. The
 * two flags carry the gesture state from one event to the next.
 */
package de.sellato.myposterapp.core.ui.view.canvas

import android.graphics.PointF
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import androidx.core.view.children

class CanvasViewElementTouchListener(private val canvasView: CanvasView) : View.OnTouchListener {
  private val scaledTouchSlop = ViewConfiguration.get(canvasView.context).scaledTouchSlop
  private val dragStartPoint = PointF()
  private val viewStartPoint = PointF()
  private var isMoveOngoing = false
  private var isDragOngoing = false

  @Suppress("MultipleUnaryOperatorInExpression")
  override fun onTouch(view: View, event: MotionEvent): Boolean {
    val elementView = view as? CanvasElementView
    val element = elementView?.getElement() ?: return false

    // A null data object does not block dragging; only an explicit isEditable of false does.
    if (!canvasView.isSelected || canvasView.getData()?.isEditable == false) {
      return false
    }

    return when (event.actionMasked) {
      MotionEvent.ACTION_DOWN -> {
        dragStartPoint.set(event.rawX, event.rawY)
        viewStartPoint.set(view.getTranslationX(), view.getTranslationY())
        true
      }
      MotionEvent.ACTION_MOVE -> {
        val deltaX = dragStartPoint.x.toDouble() - event.rawX
        val deltaY = dragStartPoint.y.toDouble() - event.rawY
        // Distance is measured from the press point, so jitter that stays under the slop never
        // moves the view.
        val startDragDistance = Math.abs(Math.sqrt(deltaY * deltaY + deltaX * deltaX)).toFloat()
        if (startDragDistance > scaledTouchSlop) {
          if (!isMoveOngoing) {
            isMoveOngoing = true

            canvasView.children.forEach {
              it.setSelected(it == view)
            }

            // Layering after the raise: a dragged slot is covered again by cliparts, a slot or
            // clipart is covered again by texts, and the three control buttons always end up above
            // everything.
            view.bringToFront()
            if (view is CanvasSlotView) {
              canvasView.getClipartViews().forEach { it.bringToFront() }
            }

            if (view is CanvasSlotView || view is CanvasClipartView) {
              canvasView.getTextViews().forEach { it.bringToFront() }
            }

            canvasView.apply {
              getDeleteButton().bringToFront()
              getScaleButton().bringToFront()
              getEditButton().bringToFront()
            }

            if (view is CanvasClipartView) {
              canvasView.toggleClipartControlButtons()
            } else if (view is CanvasTextView) {
              canvasView.toggleAllControlButtons(true)
            }

            canvasView.updateControlButtonPositions(view)
            canvasView.getElementDragStartedListener()?.invoke()
          }
          isDragOngoing = true
          // These bounds let the view's centre reach each canvas edge but no further. Example:
          // with left 100 and width 200 on a canvas 1000 wide, translationX may range from -200 to
          // 800.
          val minX = -view.getLeft() - view.getWidth() / 2f
          val maxX = canvasView.getWidth() - view.getLeft() - view.getWidth() / 2f
          val minY = -view.getTop() - view.getHeight() / 2f
          val maxY = canvasView.getHeight() - view.getTop() - view.getHeight() / 2f
          view.setTranslationX(
            (viewStartPoint.x + event.rawX - dragStartPoint.x).coerceIn(minX, maxX)
          )
          view.setTranslationY(
            (viewStartPoint.y + event.rawY - dragStartPoint.y).coerceIn(minY, maxY)
          )
          canvasView.updateControlButtonPositions(view)
        }
        true
      }
      MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
        if (isDragOngoing) {
          isMoveOngoing = false
          isDragOngoing = false

          canvasView.getElementDragFinishedListener()?.invoke(
            element.getId(),
            canvasView.getCanvasRect(view)
          )
        } else if (event.actionMasked == MotionEvent.ACTION_UP) {
          canvasView.getElementDragCanceledListener()?.invoke()
          view.performClick()
        }
        true
      }
      else -> false
    }
  }
}
