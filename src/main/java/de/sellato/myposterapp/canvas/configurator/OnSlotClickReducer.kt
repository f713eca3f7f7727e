package de.sellato.myposterapp.canvas.configurator

import de.sellato.myposterapp.canvas.model.ConfigurationCanvasSlot

/**
 * Treats a slot click like any other element click, matched by the slot's id.
 */
class OnSlotClickReducer(
    private val slot: ConfigurationCanvasSlot
) {

    operator fun invoke(state: CanvasConfiguratorState): CanvasConfiguratorState {
        return canvasClickElementReducer(state, slot.id).self
    }
}
