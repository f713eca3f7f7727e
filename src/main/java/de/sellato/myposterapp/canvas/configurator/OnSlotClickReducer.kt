/*
 * Handles a slot click by passing the slot's id to canvasClickElementReducer and returning that
 * result's self, so callers get back the same state type S.
 */
package de.sellato.myposterapp.canvas.configurator

import de.sellato.myposterapp.canvas.model.CanvasConfiguration
import de.sellato.myposterapp.canvas.model.CanvasPage
import de.sellato.myposterapp.canvas.model.ConfigurationCanvasSlot

class OnSlotClickReducer(
    private val slot: ConfigurationCanvasSlot
) {

    operator fun <S : CanvasConfiguratorState<S, C, P>, C : CanvasConfiguration<C, P>, P : CanvasPage<P>> invoke(state: S): S {
        return canvasClickElementReducer(state, slot.id).self
    }
}
