/*
 * Empties a slot by returning a copy with its photo set to null. All other slot fields stay as
 * they were, so the slot is kept and only its content is removed.
 */
package de.sellato.myposterapp.canvas.configurator

import de.sellato.myposterapp.canvas.model.CanvasConfiguration
import de.sellato.myposterapp.canvas.model.CanvasPage
import de.sellato.myposterapp.canvas.model.ConfigurationCanvasSlot

class ResetSlot : (CanvasConfiguration<*, *>, CanvasPage<*>, ConfigurationCanvasSlot) -> ConfigurationCanvasSlot {
    override fun invoke(
        configuration: CanvasConfiguration<*, *>,
        page: CanvasPage<*>,
        slot: ConfigurationCanvasSlot
    ) = slot.copy(
        photo = null
    )
}
