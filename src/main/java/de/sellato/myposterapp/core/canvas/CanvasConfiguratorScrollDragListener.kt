/*
 * Drives page flipping while a canvas image is dragged over a CanvasConfiguratorScrollDragView.
 * Dragging into the view's top band requests the previous page and the bottom band requests the
 * next, each after a delay. The dragState field remembers which band is active, so one page change
 * is posted per entry into a band. Each state change is mirrored to the view as a hover highlight.
 */
package de.sellato.myposterapp.core.canvas

import android.view.DragEvent
import android.view.View
import de.sellato.myposterapp.R
import de.sellato.myposterapp.core.common.config.isMimeTypeCanvasImage
import de.sellato.myposterapp.core.common.util.functions.bindDimen
import de.sellato.myposterapp.core.common.util.functions.bindLong
import kotlin.math.roundToInt

class CanvasConfiguratorScrollDragListener(
    private val view: CanvasConfiguratorScrollDragView,
    private val nextPageSelectedListener: (Int) -> Unit,
) : View.OnDragListener {
    /**
     * Holds one of the DRAG_STATE_* values: 0 none, 1 top band, 2 bottom band.
     */
    private var dragState = 0

    private val dragScrollAreaHeight by view.bindDimen(R.dimen.canvas_drag_scroll_area_height)
    private val dragScrollDelayMillis by view.bindLong(R.integer.canvas_drag_scroll_delay_milliseconds)

    override fun onDrag(v: View, event: DragEvent): Boolean =
        when (event.action) {
            // Only the first MIME type is checked. Returning false here means Android sends no
            // further events for this drag to the view.
            DragEvent.ACTION_DRAG_STARTED -> event.clipDescription.getMimeType(0).isMimeTypeCanvasImage()
            DragEvent.ACTION_DRAG_LOCATION -> {
                // Uses the same dimension as the view's arrow size, so the bands line up with the
                // drawn arrows. Example: height 800 and band 80 gives a top band of y ≤ 80 and a
                // bottom band of 720..800.
                val isInLeftActivationArea = event.y <= dragScrollAreaHeight

                val activationAreaRight = view.height - dragScrollAreaHeight
                val viewYInt = event.y.roundToInt()
                val isInRightActivationArea = viewYInt in activationAreaRight..view.height

                // Staying inside the same band does not re-trigger; the pointer must leave both
                // bands (which resets the state) and re-enter for another page change.
                val isUpDragState = isInLeftActivationArea && dragState != 1
                val isDownDragState = isInRightActivationArea && dragState != 2

                if (isUpDragState || isDownDragState) {
                    setDragState(if (isInLeftActivationArea) 1 else 2)

                    val direction = if (isInLeftActivationArea) -1 else 1

                    // The direction is -1 for the top band and +1 for the bottom band. The
                    // callback runs after the delay even if the pointer has moved on by then.
                    view.postDelayed({ nextPageSelectedListener(direction) }, dragScrollDelayMillis)
                } else if (!isInLeftActivationArea && !isInRightActivationArea) {
                    setDragState(DRAG_STATE_NONE)
                }

                true
            }
            DragEvent.ACTION_DRAG_ENDED,
            DragEvent.ACTION_DRAG_EXITED,
            -> {
                // Clears the highlight when the drag leaves the view or ends. Returning false
                // reports that no drop was consumed.
                setDragState(DRAG_STATE_NONE)
                false
            }
            else -> false
        }

    /**
     * Besides storing the state, selects the matching arrow on the view; any unknown value shows
     * no highlight.
     */
    fun setDragState(state: Int) {
        dragState = state
        view.setHoverState(
            when (state) {
                DRAG_STATE_LEFT -> CanvasConfiguratorScrollDragView.HoverState.UP
                DRAG_STATE_RIGHT -> CanvasConfiguratorScrollDragView.HoverState.DOWN
                else -> CanvasConfiguratorScrollDragView.HoverState.NONE
            }
        )
    }

    companion object {
        private const val DRAG_STATE_NONE = 0
        private const val DRAG_STATE_LEFT = 1
        private const val DRAG_STATE_RIGHT = 2
    }
}
