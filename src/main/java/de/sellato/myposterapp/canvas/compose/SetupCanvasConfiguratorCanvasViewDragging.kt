/*
 * Turns Android drag-and-drop events on a canvas slot view into slot animations, haptic feedback
 * and CanvasPageCallback calls. slotViewDragListener builds the listener, which hands every event
 * to onSlotViewDrag together with the slot view, the canvas view, the canvas model and the page
 * id. A drag is accepted at its start only if its first MIME type passes isMimeTypeCanvasImage.
 * Later enter, exit, end and drop events act only while the canvas view is selected, the slot view
 * has a slot and the drag label differs from that slot's id.
 */
package de.sellato.myposterapp.canvas.compose

import android.view.DragEvent
import android.view.View
import android.view.animation.OvershootInterpolator
import de.sellato.myposterapp.canvas.model.ConfigurationCanvas
import de.sellato.myposterapp.core.common.config.isMimeTypeCanvasImage
import de.sellato.myposterapp.core.ui.util.HapticFeedbackPattern
import de.sellato.myposterapp.core.ui.util.hapticFeedback
import de.sellato.myposterapp.core.ui.view.canvas.CanvasPageCallback
import de.sellato.myposterapp.core.ui.view.canvas.CanvasSlotView
import de.sellato.myposterapp.core.ui.view.canvas.CanvasView

/**
 * The event is asserted non-null before onSlotViewDrag, which does all of the work.
 */
internal fun slotViewDragListener(
    slotView: CanvasSlotView,
    canvasView: CanvasView,
    canvas: ConfigurationCanvas,
    pageId: Long,
    callback: CanvasPageCallback
): View.OnDragListener = View.OnDragListener { _, event ->
    onSlotViewDrag(slotView, canvasView, canvas, pageId, callback, event!!)
}

private fun onSlotViewDrag(
    slotView: CanvasSlotView,
    canvasView: CanvasView,
    canvas: ConfigurationCanvas,
    pageId: Long,
    callback: CanvasPageCallback,
    event: DragEvent
): Boolean {
    val action = event.action
    val slot = slotView.data?.slot
    val label = event.clipDescription?.label
    var handled = false
    // Returning true here is what makes the framework deliver the later events of this drag to the
    // view, so only canvas-image MIME types are accepted. The drag-start callback fires only if
    // the canvas view is also selected.
    if (action == DragEvent.ACTION_DRAG_STARTED) {
        val mimeType = event.clipDescription.getMimeType(0)!!
        handled = isMimeTypeCanvasImage(mimeType)
        if (handled && canvasView.isSelected) {
            callback.onSlotDragStart()
        }
    } else if (canvasView.isSelected && slot != null && label != slot.id.toString()) {
        // A drag started from this slot itself carries the slot id as its label and is ignored
        when (action) {
            DragEvent.ACTION_DRAG_ENTERED -> {
                // Smaller slots (relative to the canvas) grow relatively more
                val slotSize = (slot.height + slot.width) / 2.0
                val canvasSize = (canvas.height + canvas.width) / 2.0
                // A 100×100 slot on a 1000×1000 canvas gives a ratio of 0.1, so the scale is
                // 0.03/0.1 + 1 = 1.3. A slot as large as the canvas scales to 1.03.
                val scale = (0.03 / (slotSize / canvasSize) + 1).toFloat()
                slotView.animate().scaleX(scale).scaleY(scale).setDuration(200L)
                    .setInterpolator(OvershootInterpolator(5.0f)).setListener(null).start()
                slotView.hapticFeedback(4)
            }
            // This restores the normal size with the same overshoot animation, undoing the growth
            // from ACTION_DRAG_ENTERED.
            DragEvent.ACTION_DRAG_EXITED, DragEvent.ACTION_DRAG_ENDED -> {
                slotView.animate().scaleX(1.0f).scaleY(1.0f).setDuration(200L)
                    .setInterpolator(OvershootInterpolator(5.0f)).setListener(null).start()
                slotView.hapticFeedback(4)
                if (action == DragEvent.ACTION_DRAG_ENDED) {
                    callback.onSlotDragEnd()
                }
            }
            DragEvent.ACTION_DROP -> {
                val onImageDropOnSlot = callback::onImageDropOnSlot
                val clipData = event.clipData
                // The image instance id is read from the text of the second clip item. With fewer
                // than two items, the drop stays unhandled and no callback fires.
                val imageInstanceId = if (clipData != null && clipData.itemCount > 1) {
                    clipData.getItemAt(1).text.toString()
                } else {
                    null
                }
                val mimeType = event.clipDescription.getMimeType(0)
                if (imageInstanceId != null) {
                    onImageDropOnSlot(pageId, slot, imageInstanceId, mimeType!!)
                    slotView.hapticFeedback(HapticFeedbackPattern.ACCEPT)
                }
                handled = imageInstanceId != null
            }
        }
    } else if (action == DragEvent.ACTION_DRAG_ENDED) {
        callback.onSlotDragEnd()
    }
    return handled
}
