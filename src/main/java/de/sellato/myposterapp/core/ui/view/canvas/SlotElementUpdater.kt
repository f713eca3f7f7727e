/*
 * Binds a configuration slot to its view together with the canvas's snap line provider and render
 * mode, decides whether the slot is shown, and selects it when its id equals selectedId.
 */
package de.sellato.myposterapp.core.ui.view.canvas

import android.view.View

import de.sellato.myposterapp.canvas.model.ConfigurationCanvasSlot

class SlotElementUpdater(private val canvasView: CanvasView, private val selectedId: Long?) :
    Function2<CanvasSlotView, ConfigurationCanvasSlot, Unit> {

    override fun invoke(slotView: CanvasSlotView, slot: ConfigurationCanvasSlot) {
        slotView.data = CanvasSlotView.Data(slot, canvasView.data?.snapLineProvider)
        slotView.renderMode = canvasView.data?.renderMode ?: CanvasView.RenderMode.CONFIGURATOR
        // Render modes that draw photo placeholders show every slot; other modes hide an empty
        // slot. With no canvas data, the configurator mode is used.
        slotView.visibility = when {
            slotView.renderMode.drawPhotoPlaceholders -> View.VISIBLE
            slot.isEmpty() -> View.GONE
            else -> View.VISIBLE
        }
        val selected = selectedId?.let { slot.id == it } ?: false
        // The selected state is set on the slot's inner view, not on the slot view itself.
        slotView.view.isSelected = selected
        if (selected) {
            canvasView.rotateButton.visibility = View.VISIBLE
            canvasView.updateControlButtonPositions(slotView)
        }
    }
}
