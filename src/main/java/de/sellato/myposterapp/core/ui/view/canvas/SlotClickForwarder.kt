/*
 * Passes a tapped slot view's slot to the canvas view's slot click listener; if the view has no
 * data or no listener is set, nothing is called.
 */
package de.sellato.myposterapp.core.ui.view.canvas

class SlotClickForwarder(private val canvasView: CanvasView) : (CanvasSlotView) -> Unit {

    override fun invoke(slotView: CanvasSlotView) {
        slotView.data?.let { data ->
            canvasView.slotClickListener?.invoke(data.slot)
        }
    }
}
