/*
 * Finds a slot on the selected page's canvas by id; it returns the first matching slot, or null if
 * no slot has that id.
 */
package de.sellato.myposterapp.canvas.configurator

import de.sellato.myposterapp.canvas.model.ConfigurationCanvas
import de.sellato.myposterapp.canvas.model.ConfigurationCanvasSlot

class SelectedPageSlotById : (ConfigurationCanvas, Long) -> ConfigurationCanvasSlot? {
    override fun invoke(selectedPageCanvas: ConfigurationCanvas, id: Long) = selectedPageCanvas.slots.find { it.id == id }
}
