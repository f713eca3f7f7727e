/*
 * Turns touch events on a selected, editable canvas element into a drag, a resize by a border
 * handle, or a two-finger rotate-and-scale. A down event goes to a GestureDetector, whose onDown
 * records the start points. Once a single pointer passes the touch slop, where the touch sits
 * relative to the view's borders picks a drag or one of the scale handles, and a second pointer
 * switches to multi-touch. A drag move sets the view translation directly, optionally snapping to
 * lines captured at gesture start; scale and multi-touch moves compute a position and size in
 * canvas units and pass them to the canvas view's scale listener after a size check. Many points
 * and vectors are fields reused across events, so each helper writes into shared state that the
 * next step reads, and call order matters.
 */
package de.sellato.myposterapp.core.ui.view.canvas.touch

import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import androidx.core.view.isVisible
import androidx.work.impl.getRemoteConfig
import de.sellato.myposterapp.core.ui.view.canvas.gestureType
import de.sellato.myposterapp.R
import de.sellato.myposterapp.canvas.model.CanvasElement
import de.sellato.myposterapp.canvas.model.CanvasLine
import de.sellato.myposterapp.canvas.model.CanvasSizeScalingType
import de.sellato.myposterapp.core.common.util.MutableSizeF
import de.sellato.myposterapp.core.common.util.PointF
import de.sellato.myposterapp.core.common.util.Vector2
import de.sellato.myposterapp.core.common.util.functions.bindDimenF
import de.sellato.myposterapp.core.common.util.functions.vectorBetween
import de.sellato.myposterapp.core.ui.util.HapticFeedbackPattern
import de.sellato.myposterapp.core.ui.util.hapticFeedback
import de.sellato.myposterapp.core.ui.view.canvas.CanvasElementView
import de.sellato.myposterapp.core.ui.view.canvas.CanvasView
import de.sellato.myposterapp.core.ui.view.canvas.calculateRectWidth
import de.sellato.myposterapp.core.ui.view.canvas.snaplines.SnapLine
import de.sellato.myposterapp.core.ui.view.canvas.snaplines.SnapLineProvider
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.roundToInt
import kotlin.math.sign

/**
 * Treats event.x and event.y as coordinates local to elementView, and assumes that view's parent
 * is the CanvasView.
 */
class CanvasViewElementTouchListener(
  private val elementView: CanvasElementView<*, *>
) : View.OnTouchListener {

  /**
   * The system touch slop in pixels. It is the distance a single pointer must move before a
   * gesture starts, and also the pixel distance within which a dragged edge snaps to a line.
   */
  private val scaledTouchSlop = ViewConfiguration.get(elementView.view.context).scaledTouchSlop
  /**
   * Half the configured touch-area size, so each handle reaches this far both outside and inside
   * the border; e.g. a 48 px dimension gives 24 px.
   */
  private val touchAreaRadiusPixel = elementView.view.bindDimenF(R.dimen.canvas_selected_element_touch_area_size).value.toFloat() / 2

  /**
   * Only receives events while no gesture is ongoing; its listener supplies the drag start points,
   * taps and long presses.
   */
  private val gestureDetector = GestureDetector(
    elementView.view.context,
    GestureListener()
  )
  /**
   * Read once when a gesture starts, so lines it changes during a drag are not seen until the next
   * gesture.
   */
  var snapLineProvider: SnapLineProvider? = null
  private var horizontalSnapLines = emptyList<SnapLine>()
  private var verticalSnapLines = emptyList<SnapLine>()

  /**
   * Both are set in onDown. The screen point is the reference for the drag translation; the
   * view-local point is used for the touch-slop check that starts a gesture.
   */
  private val dragStartPointInScreen = PointF()
  private val dragStartPointInView = PointF()

  /**
   * Id of the second finger of a two-pointer gesture, used to find its index in later events;
   * reset to invalid on up or cancel.
   */
  private var secondaryPointerId = MotionEvent.INVALID_POINTER_ID
  private val primaryPointerInCanvas = PointF()
  private val secondaryPointerInCanvas = PointF()
  /**
   * Coordinates of the second finger in element-view pixels, before conversion to canvas units.
   */
  private val secondaryPointerInElementView = MotionEvent.PointerCoords()

  /**
   * Centre of the element view in its own pixels, the pivot that updatePointerInCanvas rotates
   * around; it must be refreshed before each conversion.
   */
  private val elementViewPivot = PointF()
  private val elementPosition = PointF()
  private val elementSize = MutableSizeF()

  /**
   * Scratch vectors for handle scaling: the corner that stays put, the edge or diagonal between
   * the moving and fixed corners, and the touch-to-corner vector whose length drives the new size.
   */
  private val scalingElementFixedCornerPoint = Vector2()
  private val scalingElementMovingCornerToFixedCornerVector = Vector2()
  private val scaleTouchPointToFixedCornerVector = Vector2()

  /**
   * Captured at the second finger's down event; each move computes rotation, scale and position
   * from these rather than incrementally.
   */
  private var multiTouchElementStartRotation = 0.0
  private val multiTouchStartCenter = PointF()
  private val multiTouchStartVector = Vector2()
  private val multiTouchCurrentCenter = PointF()
  private val multiTouchCurrentVector = Vector2()
  private val multiTouchRelativePivot = PointF()
  private val multiTouchElementStartSize = MutableSizeF()
  private val multiTouchCenterToPositionVector = Vector2()
  /**
   * Whether the previous two-finger move ended on a snapped rotation, so haptic feedback fires
   * only on the transition into a snap.
   */
  private var isSnapped = false
  private val snapRotationResult = CanvasSnapRotationResult()
  /**
   * One set instance is reused for every move and handed to canvasView.snappedLines each time; it
   * also remembers the previous move's lines for the haptic check.
   */
  private val lastSnappedLines = mutableSetOf<SnapLine>()

  /**
   * Factor between canvas units and view pixels; the code divides pixel distances by it to get
   * canvas units, e.g. 300 px at a factor of 2 is 150 units.
   */
  private val canvasToViewScale: Double
    get() = requireCanvasView().canvasToViewScale.toDouble()

  /**
   * Returns false, leaving the event to others, when the view is not selected, the canvas data is
   * marked not editable or the element is null. Null canvas data counts as editable here. Past
   * these checks, every event is consumed.
   */
  override fun onTouch(view: View, event: MotionEvent): Boolean {
    val canvasElement = elementView.element
    if (!this.elementView.view.isSelected) return false
    val canvasView = requireCanvasView()
    if (canvasView.data?.isEditable == false) return false
    if (canvasElement == null) return false
    val action = event.actionMasked

    // the gesture detector only gets the event while no gesture is ongoing
    val isHandled = elementView.gestureType != null || gestureDetector.onTouchEvent(event)
    // events consumed by the gesture detector (e.g. a single tap) are not processed as a gesture
    if (elementView.gestureType != null || !isHandled) {
      // Gesture selection happens only while no gesture is set: on the first processed event after
      // the pointer moved beyond the slop from the onDown point.
      if (elementView.gestureType == null) {
        // Checked per axis in view-local pixels, so the distance is not measured along the
        // diagonal.
        val isMovedSufficientlyFar = abs(event.x - dragStartPointInView.x) > scaledTouchSlop || abs(event.y - dragStartPointInView.y) > scaledTouchSlop
        if (isMovedSufficientlyFar) {
          val sizeScalingType = canvasElement.sizeScalingType
          val gestureType = if (sizeScalingType == CanvasSizeScalingType.Line) {
            // Size of each handle zone along the border, shrunk on narrow views; e.g. a radius of
            // 24 on a 200 px wide view gives 24, and on a 60 px wide view gives (60 - 48) / 2 = 6.
            val touchRectCornerSize = touchAreaRadiusPixel.coerceAtMost((elementView.view.width.toFloat() - 2 * touchAreaRadiusPixel) / 2)
            when {
              // Line elements resize only along their length, so only the left and right bands act
              // as handles and everything else drags.
              event.x in (-touchAreaRadiusPixel..touchRectCornerSize) -> {
                // left edge => scale handle
                CanvasElementGestureType.Scale(CanvasElementGestureType.Scale.Type.MiddleLeft)
              }

              event.x in (elementView.view.width - touchRectCornerSize..elementView.view.width + touchAreaRadiusPixel) -> {
                CanvasElementGestureType.Scale(CanvasElementGestureType.Scale.Type.MiddleRight)
              }

              else -> CanvasElementGestureType.Drag
            }
          } else {
            // Other elements first pick a band by height (top, middle, bottom), then let
            // getScaleGestureType pick left, centre or right within it.
            val touchRectCornerSize = touchAreaRadiusPixel.coerceAtMost((elementView.view.height.toFloat() - 2 * touchAreaRadiusPixel) / 2)
            // Only freely scaled elements get the centre handles on the top and bottom edges; for
            // other elements the centre lambdas return null, which falls back to a drag.
            var preferredRightType = if (sizeScalingType == CanvasSizeScalingType.Free) {
              CanvasElementGestureType.Scale.Type.BottomCenter
            } else {
              null
            }
            var preferredLeftType = if (sizeScalingType == CanvasSizeScalingType.Free) {
              CanvasElementGestureType.Scale.Type.TopCenter
            } else {
              null
            }
            when {
              event.y in (-touchAreaRadiusPixel..touchRectCornerSize) -> {
                // top part => scale handle
                val type =
                  getScaleGestureType(
                    event,
                    leftType = { CanvasElementGestureType.Scale.Type.TopLeft },
                    centerType = { preferredLeftType },
                    rightType = { CanvasElementGestureType.Scale.Type.TopRight }
                  )
                // A touch in a gap between the corner and centre zones yields null and becomes a
                // drag.
                if (type != null) CanvasElementGestureType.Scale(type)
                else CanvasElementGestureType.Drag
              }

              // Band centred on the view's mid-height (height / 2 is integer division); e.g.
              // height 200 and corner size 24 give 76..124, so a touch at y 50 lies between the
              // bands and drags.
              event.y in (elementView.view.height / 2 - touchRectCornerSize..elementView.view.height / 2 + touchRectCornerSize) -> {
                if (sizeScalingType == CanvasSizeScalingType.Free) {
                  val type = getScaleGestureType(
                    event,
                    leftType = { CanvasElementGestureType.Scale.Type.MiddleLeft },
                    centerType = { null },
                    rightType = { CanvasElementGestureType.Scale.Type.MiddleRight }
                  )

                  if (type != null) CanvasElementGestureType.Scale(type)
                  else CanvasElementGestureType.Drag
                } else {
                  CanvasElementGestureType.Drag
                }
              }

              // Extends one radius below the bottom edge, so handles can be grabbed slightly
              // outside the view.
              event.y in (elementView.view.height - touchRectCornerSize..elementView.view.height + touchAreaRadiusPixel) -> {
                // bottom part => scale handle
                val type = getScaleGestureType(
                  event,
                  leftType = { CanvasElementGestureType.Scale.Type.BottomLeft },
                  centerType = { preferredRightType },
                  rightType = { CanvasElementGestureType.Scale.Type.BottomRight }
                )
                if (type != null) CanvasElementGestureType.Scale(type)
                else CanvasElementGestureType.Drag
              }

              else -> CanvasElementGestureType.Drag
            }
          }
          // Stores the chosen gesture in the view's ongoing-gesture tag; up or cancel clears it
          // again.
          elementView.view.setTag(R.id.canvas_element_tag_ongoing_gesture, gestureType)
          canvasView.rotateButton.isVisible = true
          canvasView.updateControlButtonPositions(elementView.view)
          canvasView.elementDragStartedListener?.invoke()
          // Snap lines are copied once here and used by every drag move of this gesture.
          horizontalSnapLines = snapLineProvider?.horizontalSnapLines ?: emptyList()
          verticalSnapLines = snapLineProvider?.verticalSnapLines ?: emptyList()
        }
      }

      // Also runs for the event that just picked the gesture, so that first move already applies
      // it.
      val pointerCount = event.pointerCount

      val position = elementPosition
      val primaryPointer = primaryPointerInCanvas

      // Single-pointer moves apply an ongoing drag or scale. A multi-touch gesture stays set after
      // one finger lifts, so later single-pointer moves reach the empty branch and do not drag.
      if (pointerCount == 1 && action == MotionEvent.ACTION_MOVE) {
        val gestureType = elementView.gestureType
        if (gestureType != null) {
          val canvasView = requireCanvasView()

          // Bounds keep the view's centre inside the canvas view; e.g. left 100, width 200 and
          // canvas width 1000 give -200..800, so the centre, starting at 200, can move anywhere in
          // 0..1000.
          val minTranslateX = (0.0 - elementView.view.left - elementView.view.width / 2.0)
          val maxTranslateX = (canvasView.width - elementView.view.left - elementView
            .view.width / 2.0)
          val minTranslateY = (0.0 - elementView.view.top - elementView.view.height / 2.0)
          val maxTranslateY = (canvasView.height - elementView.view.top - elementView
            .view.height / 2.0)

          when (gestureType) {
            is CanvasElementGestureType.Drag -> {
              // The translation is the raw screen distance from the onDown point, clamped to those
              // bounds.
              val unclampedTranslateX =
                (event.rawX - dragStartPointInScreen.x).coerceIn(minTranslateX, maxTranslateX).toFloat()
              val unclampedTranslateY =
                (event.rawY - dragStartPointInScreen.y).coerceIn(minTranslateY, maxTranslateY).toFloat()
              // The remote config flag is read on every move. Snapping applies only when the view
              // rotation rounds to a multiple of 90 degrees.
              val isSnappingEnabled = getRemoteConfig().getBoolean("enable_canvas_element_snapping")
              // TODO for now we only support snapping for elements rotated by 90° multiples
              if (isSnappingEnabled && elementView.view.rotation.roundToInt() % 90 == 0) {
                // Each axis snaps on its own: the rotated left and right edges are tested against
                // vertical lines, and top and bottom against horizontal ones.
                val (translateX, snappedVerticalLine) = calculateDragTranslation(
                  snapLines = verticalSnapLines,
                  currentTranslation = unclampedTranslateX,
                  firstEdge = unclampedTranslateX + getRotatedLeft(elementView.view),
                  secondEdge = unclampedTranslateX + getRotatedRight(elementView.view),
                  referenceOffsetFirst = getRotatedLeft(elementView.view),
                  referenceOffsetSecond = getRotatedRight(elementView.view),
                )
                val (translateY, snappedHorizontalLine) = calculateDragTranslation(
                  snapLines = horizontalSnapLines,
                  currentTranslation = unclampedTranslateY,
                  firstEdge = unclampedTranslateY + getRotatedTop(elementView.view),
                  secondEdge = unclampedTranslateY + getRotatedBottom(elementView.view),
                  referenceOffsetFirst = getRotatedTop(elementView.view),
                  referenceOffsetSecond = getRotatedBottom(elementView.view),
                )
                // The snapped or unchanged translation replaces the raw one, so the element jumps
                // onto a line once an edge comes within the slop.
                elementView.view.translationX = translateX
                elementView.view.translationY = translateY

                // Compares against the previous move's lines before clearing, so haptic feedback
                // fires when a line is newly hit, not on every move while snapped.
                val linesToAdd = lastSnappedLines
                if ((snappedVerticalLine != null && !linesToAdd.contains(snappedVerticalLine)) || (snappedHorizontalLine != null && !linesToAdd.contains(
                    snappedHorizontalLine
                  ))
                ) {
                  elementView.view.hapticFeedback(HapticFeedbackPattern.ACCEPT)
                }
                linesToAdd.clear()
                snappedHorizontalLine?.let { linesToAdd.add(it) }
                snappedVerticalLine?.let { linesToAdd.add(it) }
                // Reassigned on each move so the canvas view gets the current lines; it is always
                // the same set object.
                canvasView.snappedLines = linesToAdd
              } else {
                elementView.view.translationX = unclampedTranslateX
                elementView.view.translationY = unclampedTranslateY
              }
            }

            is CanvasElementGestureType.Scale -> run {
              // Scale handles compute a new origin (the element's x and y) and size in canvas
              // units, and keep the rotation unchanged.
              val aspectRatio = canvasElement.aspectRatio
              // Touch point in the parent's pixels, without undoing the element's rotation.
              // TopLeft and BottomRight use the rotation-corrected primaryPointer instead.
              val touchX = event.x + elementView.view.left
              val touchY = event.y + elementView.view.top

              // Must be set before updatePointerInCanvas, which rotates around it.
              elementViewPivot.set(elementView.view.width / 2.0, elementView.view.height / 2.0)
              updatePointerInCanvas(canvasElement, event.x, event.y, primaryPointer)

              when (gestureType.type) {
                // Locates the opposite corner in canvas space by rotating the element's diagonal,
                // then places the origin back along that diagonal at the touch distance, so the
                // aspect ratio is kept.
                CanvasElementGestureType.Scale.Type.TopLeft -> {
                  // the bottom right corner stays fixed
                  vectorBetween(
                    canvasElement.x,
                    canvasElement.y,
                    canvasElement.x + canvasElement.width,
                    canvasElement.y + canvasElement.height,
                    scalingElementMovingCornerToFixedCornerVector
                  )
                  scalingElementMovingCornerToFixedCornerVector.rotate(canvasElement.rotation)
                  scalingElementFixedCornerPoint.set(
                    canvasElement.x + scalingElementMovingCornerToFixedCornerVector.x,
                    canvasElement.y + scalingElementMovingCornerToFixedCornerVector.y
                  )
                  // Vector from the rotation-corrected touch point to the fixed corner; its length
                  // becomes the new diagonal.
                  vectorBetween(
                    primaryPointer.x,
                    primaryPointer.y,
                    scalingElementFixedCornerPoint.x,
                    scalingElementFixedCornerPoint.y,
                    scaleTouchPointToFixedCornerVector
                  )
                  // keep the direction of the diagonal, so the aspect ratio is preserved
                  scalingElementMovingCornerToFixedCornerVector.normalize()
                    .times(scaleTouchPointToFixedCornerVector.length)
                  position.set(
                    scalingElementFixedCornerPoint.x - scalingElementMovingCornerToFixedCornerVector.x,
                    scalingElementFixedCornerPoint.y - scalingElementMovingCornerToFixedCornerVector.y
                  )
                  // calculateRectWidth turns the diagonal length and the aspect ratio into a
                  // width; the height is the width divided by the aspect ratio.
                  val calculatedWidth = calculateRectWidth(scaleTouchPointToFixedCornerVector.length, aspectRatio)
                  elementSize.set(calculatedWidth, calculatedWidth / aspectRatio)
                }

                CanvasElementGestureType.Scale.Type.TopCenter -> {
                  // Only the height changes: the pixel distance from the touch to the view's
                  // bottom, in canvas units. E.g. bottom 500, touch y 300 and a factor of 2 give a
                  // height of 100.
                  elementSize.set(canvasElement.width, (elementView.view.bottom - touchY) / canvasToViewScale)
                  // the bottom right corner stays fixed
                  vectorBetween(
                    canvasElement.x,
                    canvasElement.y,
                    canvasElement.x + canvasElement.width,
                    canvasElement.y + canvasElement.height,
                    scalingElementMovingCornerToFixedCornerVector
                  )
                  scalingElementMovingCornerToFixedCornerVector.rotate(canvasElement.rotation)
                  scalingElementFixedCornerPoint.set(
                    canvasElement.x + scalingElementMovingCornerToFixedCornerVector.x,
                    canvasElement.y + scalingElementMovingCornerToFixedCornerVector.y
                  )
                  // Going back from the fixed bottom-right corner by the new size, rotated, gives
                  // the new origin, so the bottom edge stays put while the top moves.
                  scalingElementMovingCornerToFixedCornerVector.set(-elementSize.width, -elementSize.height)
                    .rotate(canvasElement.rotation)
                  position.set(
                    scalingElementFixedCornerPoint.x + scalingElementMovingCornerToFixedCornerVector.x,
                    scalingElementFixedCornerPoint.y + scalingElementMovingCornerToFixedCornerVector.y
                  )
                }

                CanvasElementGestureType.Scale.Type.TopRight -> {
                  // The corner is the view's bottom-left in parent pixels. The helper reshapes the
                  // corner-to-touch vector to the element's proportions before the width is
                  // derived from its length.
                  updateScaleTouchPointToFixedCornerVector(
                    canvasElement,
                    touchX,
                    touchY,
                    elementView.view.left,
                    elementView.view.bottom
                  )
                  val calculatedWidth = calculateRectWidth(scaleTouchPointToFixedCornerVector.length, aspectRatio)
                  elementSize.set(calculatedWidth, calculatedWidth / aspectRatio)
                  // the bottom left corner stays fixed
                  vectorBetween(
                    canvasElement.x,
                    canvasElement.y,
                    canvasElement.x,
                    canvasElement.y + canvasElement.height,
                    scalingElementMovingCornerToFixedCornerVector
                  )
                  scalingElementMovingCornerToFixedCornerVector.rotate(canvasElement.rotation)
                  scalingElementFixedCornerPoint.set(
                    canvasElement.x + scalingElementMovingCornerToFixedCornerVector.x,
                    canvasElement.y + scalingElementMovingCornerToFixedCornerVector.y
                  )
                  // From the fixed bottom-left corner, going up by the new height along the
                  // rotated axis reaches the new origin, so the left edge stays in place.
                  scalingElementMovingCornerToFixedCornerVector.set(0.0, -elementSize.height)
                    .rotate(canvasElement.rotation)
                  position.set(
                    scalingElementFixedCornerPoint.x + scalingElementMovingCornerToFixedCornerVector.x,
                    scalingElementFixedCornerPoint.y + scalingElementMovingCornerToFixedCornerVector.y
                  )
                }

                CanvasElementGestureType.Scale.Type.MiddleLeft -> {
                  // Only the width changes, measured from the touch to the view's right edge; the
                  // origin then follows from the fixed bottom-right corner, as for TopCenter.
                  elementSize.set((elementView.view.right - touchX) / canvasToViewScale, canvasElement.height)
                  // the bottom right corner stays fixed
                  vectorBetween(
                    canvasElement.x,
                    canvasElement.y,
                    canvasElement.x + canvasElement.width,
                    canvasElement.y + canvasElement.height,
                    scalingElementMovingCornerToFixedCornerVector
                  )
                  scalingElementMovingCornerToFixedCornerVector.rotate(canvasElement.rotation)
                  scalingElementFixedCornerPoint.set(
                    canvasElement.x + scalingElementMovingCornerToFixedCornerVector.x,
                    canvasElement.y + scalingElementMovingCornerToFixedCornerVector.y
                  )
                  scalingElementMovingCornerToFixedCornerVector.set(-elementSize.width, -elementSize.height)
                    .rotate(canvasElement.rotation)
                  position.set(
                    scalingElementFixedCornerPoint.x + scalingElementMovingCornerToFixedCornerVector.x,
                    scalingElementFixedCornerPoint.y + scalingElementMovingCornerToFixedCornerVector.y
                  )
                }

                CanvasElementGestureType.Scale.Type.MiddleRight -> {
                  // the top left corner stays fixed
                  position.set(canvasElement.x, canvasElement.y)
                  // The origin stays, so only the width follows the touch, measured from the
                  // view's left edge; e.g. left 100, touch x 500 and a factor of 2 give a width of
                  // 200.
                  elementSize.set((touchX - elementView.view.left) / canvasToViewScale, canvasElement.height)
                }

                CanvasElementGestureType.Scale.Type.BottomLeft -> {
                  // Same reshaping as TopRight, but measured from the view's top-right corner.
                  updateScaleTouchPointToFixedCornerVector(
                    canvasElement,
                    touchX,
                    touchY,
                    elementView.view.right,
                    elementView.view.top
                  )
                  val calculatedWidth = calculateRectWidth(scaleTouchPointToFixedCornerVector.length, aspectRatio)
                  elementSize.set(calculatedWidth, calculatedWidth / aspectRatio)
                  // the top right corner stays fixed
                  vectorBetween(
                    canvasElement.x,
                    canvasElement.y,
                    canvasElement.x + canvasElement.width,
                    canvasElement.y,
                    scalingElementMovingCornerToFixedCornerVector
                  )
                  scalingElementMovingCornerToFixedCornerVector.rotate(canvasElement.rotation)
                  scalingElementFixedCornerPoint.set(
                    canvasElement.x + scalingElementMovingCornerToFixedCornerVector.x,
                    canvasElement.y + scalingElementMovingCornerToFixedCornerVector.y
                  )
                  // From the fixed top-right corner, going left by the new width along the rotated
                  // axis gives the origin, so the top edge stays in place.
                  scalingElementMovingCornerToFixedCornerVector.set(-calculatedWidth, 0.0)
                    .rotate(canvasElement.rotation)
                  position.set(
                    scalingElementFixedCornerPoint.x + scalingElementMovingCornerToFixedCornerVector.x,
                    scalingElementFixedCornerPoint.y + scalingElementMovingCornerToFixedCornerVector.y
                  )
                }

                CanvasElementGestureType.Scale.Type.BottomCenter -> {
                  // the top left corner stays fixed
                  position.set(canvasElement.x, canvasElement.y)
                  // Only the height follows the touch, measured from the view's top edge and
                  // converted to canvas units.
                  elementSize.set(canvasElement.width, (touchY - elementView.view.top) / canvasToViewScale)
                }

                // The origin corner stays fixed, so the distance from the rotation-corrected touch
                // point to it is the new diagonal and only the size changes.
                CanvasElementGestureType.Scale.Type.BottomRight -> {
                  // the top left corner stays fixed
                  vectorBetween(
                    primaryPointer.x,
                    primaryPointer.y,
                    canvasElement.x,
                    canvasElement.y,
                    scaleTouchPointToFixedCornerVector
                  )
                  position.set(canvasElement.x, canvasElement.y)
                  val calculatedWidth = calculateRectWidth(scaleTouchPointToFixedCornerVector.length, aspectRatio)
                  elementSize.set(calculatedWidth, calculatedWidth / aspectRatio)
                }
              }
              // The scale listener fires only if the proposed size passes the limits in
              // callElementScaleListener; otherwise this move leaves the element unchanged.
              callElementScaleListener(
                canvasElement,
                position.x,
                position.y,
                elementSize.width,
                elementSize.height,
                canvasElement.rotation,
              )
            }

            else -> run {}
          }
          // Repositions the canvas view's control buttons after every single-pointer move while a
          // gesture is set.
          canvasView.updateControlButtonPositions(elementView.view)
        }
      } else if (event.pointerCount == 2) {
        // Only exactly two pointers are handled: events with a third finger are ignored, and the
        // pointer-up that leaves one finger does nothing here.
        val startElementSize = multiTouchElementStartSize
        val relativePivot = multiTouchRelativePivot
        val startVector = multiTouchStartVector
        val primaryPointer = primaryPointerInCanvas
        val secondaryPointer = secondaryPointerInCanvas

        when (action) {
          MotionEvent.ACTION_POINTER_DOWN -> {
            // Overwrites any single-pointer drag or scale already set in this stream.
            elementView.view.setTag(R.id.canvas_element_tag_ongoing_gesture, CanvasElementGestureType.MultiTouch)
            // actionIndex points at the pointer that just went down, so its id identifies the
            // second finger.
            secondaryPointerId = event.getPointerId(event.actionIndex)
            updateMultiTouchPointers(canvasElement, event)
            vectorBetween(primaryPointer, secondaryPointer, startVector)
            multiTouchStartCenter.set(primaryPointer.x + startVector.x / 2, primaryPointer.y + startVector.y / 2)
            // Midpoint of the two fingers in element-view pixels, as a fraction of the view size;
            // e.g. fingers at (50, 100) and (150, 100) on a 200×200 view give (0.5, 0.5). That
            // point of the element is kept under the fingers' midpoint.
            relativePivot.set(
              (event.x + (secondaryPointerInElementView.x - event.x) / 2.0) / elementView.view.width,
              (event.y + (secondaryPointerInElementView.y - event.y) / 2.0) / elementView.view.height,
            )
            // The start size and rotation are the base that each move scales and rotates from.
            startElementSize.set(canvasElement.width, canvasElement.height)
            multiTouchElementStartRotation = canvasElement.rotation
            requireCanvasView().elementMultiTouchStartedListener()
          }

          MotionEvent.ACTION_MOVE -> {
            updateMultiTouchPointers(canvasElement, event)
            val currentVector = multiTouchCurrentVector
            vectorBetween(primaryPointer, secondaryPointer, currentVector)

            // determine rotation
            val diffAngle = startVector.angle(currentVector)
            // Start rotation plus the angle between the start and current finger vectors;
            // canvasSnapRotation then fills snapRotationResult, whose rotation replaces it.
            var angle = multiTouchElementStartRotation + diffAngle
            canvasSnapRotation(angle, snapRotationResult)
            if (snapRotationResult.snapped && !isSnapped) {
              elementView.view.hapticFeedback(HapticFeedbackPattern.ACCEPT)
            }
            angle = snapRotationResult.rotation
            isSnapped = snapRotationResult.snapped

            // determine scale from the change of the distance between both pointers
            val startLength = startVector.length
            // Ratio of the finger distances; a zero start distance keeps the size. E.g. 100 px
            // apart at start and 150 now give 1.5, turning 200×100 into 300×150.
            val scale = if (startLength > 0.0) currentVector.length / startLength else 1.0
            val width = startElementSize.width * scale
            // Lines keep their start height, so pinching only changes their length.
            val height = if (canvasElement is CanvasLine) {
              startElementSize.height
            } else {
              startElementSize.height * scale
            }

            vectorBetween(primaryPointer, secondaryPointer, currentVector)
            val currentCenter = multiTouchCurrentCenter
              .set(
                primaryPointer.x + currentVector.x / 2,
                primaryPointer.y + currentVector.y / 2
              )
            // Offset from the fingers' midpoint back to the origin, scaled to the new size and
            // rotated by the new angle; e.g. pivot (0.5, 0.5), size 300×150, angle 0 and midpoint
            // (500, 400) give origin (350, 325).
            val fixedOffsetVector = multiTouchCenterToPositionVector.set(
              -width * relativePivot.x,
              -height * relativePivot.y
            ).rotate(angle)
            position.set(currentCenter.x + fixedOffsetVector.x, currentCenter.y + fixedOffsetVector.y)

            callElementScaleListener(canvasElement, position.x, position.y, width, height, angle)
            requireCanvasView().updateControlButtonPositions(elementView.view)
          }

          else -> {}
        }
      }
    }

    // Runs at the end of every processed stream, whether or not a gesture started.
    if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
      val finishedGestureType = elementView.gestureType
      // Clearing the tag ends the gesture, so the next down goes through the gesture detector
      // again.
      elementView.view.setTag(R.id.canvas_element_tag_ongoing_gesture, null)
      secondaryPointerId = MotionEvent.INVALID_POINTER_ID
      // Undoes the block set in onDown, so the canvas view and its ancestors may intercept later
      // streams.
      requireCanvasView().requestDisallowInterceptTouchEvent(false)

      // Only drags clear the shown snap lines and report the final position; scale and multi-touch
      // gestures end without a callback here.
      if (finishedGestureType == CanvasElementGestureType.Drag) {
        val linesToRemove = lastSnappedLines
        linesToRemove.clear()
        canvasView.snappedLines = linesToRemove
        canvasView.elementDragFinishedListener?.invoke(canvasView.getCanvasElementPosition(elementView.view))
      }
    }

    // Consumes every event that passed the checks at the top, including the taps and long presses
    // handled by the detector.
    return true
  }

  /**
   * Returns the translation to apply on one axis, and the line snapped to if any. Each edge looks
   * for the nearest line within the touch slop; if both edges find one, the edge closer to its
   * line wins, with ties going to the second. The translation then puts that edge exactly on the
   * line: e.g. a left offset of 40 and a translation of 58 place the edge at 98, and a line at 100
   * yields 100 - 40 = 60.
   */
  private fun calculateDragTranslation(
    snapLines: List<SnapLine>,
    currentTranslation: Float,
    firstEdge: Float,
    secondEdge: Float,
    referenceOffsetFirst: Int,
    referenceOffsetSecond: Int,
  ): Pair<Float, SnapLine?> {
    val currentSnapBorder = scaledTouchSlop
    val firstEdgeSnapLine = snapLines.findClosest(firstEdge, currentSnapBorder)
    val secondEdgeSnapLine = snapLines.findClosest(secondEdge, currentSnapBorder)
    // if both edges are near a snap line, the closer one wins
    return if (firstEdgeSnapLine == null || secondEdgeSnapLine == null) {
      when {
        firstEdgeSnapLine != null -> (firstEdgeSnapLine.position - referenceOffsetFirst) to
          firstEdgeSnapLine

        secondEdgeSnapLine != null -> (secondEdgeSnapLine.position - referenceOffsetSecond) to
          secondEdgeSnapLine

        else -> currentTranslation to null
      }
    } else if (abs(firstEdgeSnapLine.position - firstEdge) < abs(secondEdgeSnapLine.position - secondEdge)) {
      firstEdgeSnapLine.position - referenceOffsetFirst to firstEdgeSnapLine
    } else {
      secondEdgeSnapLine.position - referenceOffsetSecond to secondEdgeSnapLine
    }
  }

  /**
   * Forwards a proposed geometry only if both sides lie between the element view's minimum size
   * and twice the larger canvas side; e.g. a 1000×800 canvas allows sides up to 2000. An element
   * already below the minimum on both sides is let through regardless, so it can grow back.
   */
  private fun callElementScaleListener(
    canvasElement: CanvasElement<*, *>,
    x: Double,
    y: Double,
    width: Double,
    height: Double,
    rotation: Double,
  ) {
    val minSize = elementView.minSize
    // Without canvas data both sides count as 0, making the maximum 0, so a positive size can pass
    // only through the exception for already tiny elements.
    val canvasWidth = requireCanvasView().data?.canvas?.width ?: 0.0
    val canvasHeight = requireCanvasView().data?.canvas?.height ?: 0.0
    val maxSize = max(canvasWidth, canvasHeight) * 2
    // elements that are already too small may still be scaled
    if ((width >= minSize && height >= minSize && width <= maxSize && height <= maxSize) ||
      (canvasElement.width < minSize && canvasElement.height < minSize)
    ) {
      requireCanvasView().elementScaleListener.invoke(x, y, width, height, rotation)
    }
  }

  /**
   * Picks the handle by horizontal zone: the left band, the band around mid-width, or the right
   * band, with left tested first. Touches in the gaps return null, and only the matched zone's
   * lambda is invoked.
   */
  private fun getScaleGestureType(
    event: MotionEvent,
    leftType: () -> CanvasElementGestureType.Scale.Type?,
    centerType: () -> CanvasElementGestureType.Scale.Type?,
    rightType: () -> CanvasElementGestureType.Scale.Type?,
  ): CanvasElementGestureType.Scale.Type? {
    // Same zone size as in onTouch, based on the width; e.g. a radius of 24 on a 300 px wide view
    // gives zones -24..24, 126..174 and 276..324.
    val touchRectCornerSize = touchAreaRadiusPixel.coerceAtMost((elementView.view.width.toFloat() - 2 * touchAreaRadiusPixel) / 2)
    return when {
      // left part => scale handle
      event.x in (-touchAreaRadiusPixel..touchRectCornerSize) -> {
        leftType()
      }

      event.x in (elementView.view.width / 2 - touchRectCornerSize..elementView.view.width / 2 + touchRectCornerSize) -> {
        centerType()
      }

      event.x in (elementView.view.width - touchRectCornerSize..elementView.view.width + touchAreaRadiusPixel) -> {
        rightType()
      }

      else -> null
    }
  }

  /**
   * Refreshes both pointers in canvas units for a two-finger event; the primary pointer is always
   * index 0, read via event.x and event.y.
   */
  private fun updateMultiTouchPointers(canvasElement: CanvasElement<*, *>, event: MotionEvent) {
    // findPointerIndex returns -1 when the stored id is not in this event, e.g. when the recorded
    // second finger has lifted; index 1 and its id are adopted instead.
    val secondaryActionIndex = event.findPointerIndex(secondaryPointerId).let {
      if (it == -1) {
        // if id is invalid, we take the second pointer
        secondaryPointerId = event.getPointerId(1)
        return@let 1
      }
      it
    }

    event.getPointerCoords(secondaryActionIndex, secondaryPointerInElementView)
    // The pivot must be current before both conversions below.
    elementViewPivot.set(
      elementView.view.width / 2.0,
      elementView.view.height / 2.0
    )
    updatePointerInCanvas(canvasElement, event.x, event.y, primaryPointerInCanvas)
    updatePointerInCanvas(
      canvasElement = canvasElement,
      x = secondaryPointerInElementView.x,
      y = secondaryPointerInElementView.y,
      pointInCanvas = secondaryPointerInCanvas
    )
  }

  /**
   * Builds the vector from a view corner to the touch in view pixels. It then replaces it with a
   * vector of the same length that has the element's width-to-height proportions and points into
   * the touch's quadrant, converted to canvas units. E.g. an element of 200×100, a corner-to-touch
   * vector (150, -90) of length about 174.9 and a factor of 2 give about (78.2, -39.1). A zero
   * difference on an axis zeroes that component.
   */
  private fun updateScaleTouchPointToFixedCornerVector(
    canvasElement: CanvasElement<*, *>,
    touchX: Float,
    touchY: Float,
    cornerX: Int,
    cornerY: Int
  ) {
    vectorBetween(
      cornerX.toDouble(),
      cornerY.toDouble(),
      touchX.toDouble(),
      touchY.toDouble(),
      scaleTouchPointToFixedCornerVector
    )
    val oldLength = scaleTouchPointToFixedCornerVector.length
    val signX = (touchX - cornerX).sign.toDouble()
    val signY = (touchY - cornerY).sign.toDouble()
    scaleTouchPointToFixedCornerVector.set(
      canvasElement.width * signX,
      canvasElement.height * signY
    ).normalize().mul(oldLength).div(canvasToViewScale)
  }

  /**
   * Converts a point from element-view pixels to canvas units: rotate it about elementViewPivot by
   * the element rotation, shift it by the view's left and top into parent pixels, then divide by
   * canvasToViewScale. E.g. no rotation, (10, 20), left 100, top 50 and a factor of 2 give (55,
   * 35).
   */
  private fun updatePointerInCanvas(canvasElement: CanvasElement<*, *>, x: Float, y: Float, pointInCanvas: PointF) {
    val point = pointInCanvas.set(x.toDouble(), y.toDouble())
      .rotate(elementViewPivot, canvasElement.rotation)
    point.x += elementView.view.left
    point.y += elementView.view.top
    point.x /= canvasToViewScale
    point.y /= canvasToViewScale
  }

  /**
   * Casts the parent directly, so calling this while the view's parent is not a CanvasView throws.
   */
  fun requireCanvasView(): CanvasView =
    elementView.view.parent as CanvasView

  /**
   * Detector callbacks; they run only for events that reach the detector, that is, while no
   * gesture is set.
   */
  private inner class GestureListener : GestureDetector.SimpleOnGestureListener() {
    /**
     * Returning true makes the detector report the down event as handled, so onTouch does no
     * gesture processing for it. It also keeps the canvas view and its ancestors from intercepting
     * until up or cancel.
     */
    override fun onDown(e: MotionEvent): Boolean {
      requireCanvasView().requestDisallowInterceptTouchEvent(true)
      dragStartPointInView.set(e.x.toDouble(), e.y.toDouble())
      dragStartPointInScreen.set(e.rawX.toDouble(), e.rawY.toDouble())
      return true
    }

    /**
     * A tap becomes a normal click on the element view.
     */
    override fun onSingleTapUp(e: MotionEvent): Boolean {
      elementView.view.performClick()
      return true
    }

    /**
     * Ignored once a gesture is set. Counts only inside the inner area, away from the handle
     * bands; e.g. a radius of 24 on a 200×100 view needs x strictly between 24 and 176 and y
     * strictly between 24 and 76.
     */
    override fun onLongPress(e: MotionEvent) {
      if (elementView.gestureType != null) return
      // long presses on the scale handles at the border are ignored
      val isInsideInnerArea = (e.x > touchAreaRadiusPixel &&
          e.y > touchAreaRadiusPixel &&
          e.x < elementView.view.width - touchAreaRadiusPixel
          && e.y < elementView.view.height - touchAreaRadiusPixel)
      if (isInsideInnerArea) {
        elementView.view.performLongClick()
      }
    }
  }

  companion object {
    /**
     * Finds the line nearest to position by absolute distance, with earlier entries winning ties.
     * Returns null for an empty list or when the nearest line is farther than maxAllowedDistance;
     * that limit is inclusive.
     */
    private fun List<SnapLine>.findClosest(position: Float, maxAllowedDistance: Int): SnapLine? =
      reduceOrNull { acc, snapLine ->
        if (abs(acc.position - position) > abs(snapLine.position - position)) snapLine
        else acc
      }?.takeIf { abs(it.position - position) <= maxAllowedDistance }
  }
}
