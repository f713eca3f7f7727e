/*
 * Finds a slot by id in the given canvas's slots, returning the first match or null.
 */
package de.sellato.myposterapp.canvas.configurator

import de.sellato.myposterapp.canvas.model.ConfigurationCanvas
import de.sellato.myposterapp.canvas.model.ConfigurationCanvasSlot

class SlotById : (ConfigurationCanvas, Long) -> ConfigurationCanvasSlot? {
    override fun invoke(canvas: ConfigurationCanvas, id: Long) = canvas.slots.find { it.id == id }
}
