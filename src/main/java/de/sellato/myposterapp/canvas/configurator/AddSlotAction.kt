/*
 * Adds a slot by calling canvasAddSlot with null x and y ratios, then returns the result as the
 * state type S.
 */
package de.sellato.myposterapp.canvas.configurator

import de.sellato.myposterapp.canvas.model.CanvasConfiguration
import de.sellato.myposterapp.canvas.model.CanvasPage

internal class AddSlotAction {

    operator fun <S : CanvasConfiguratorState<S, C, P>, C : CanvasConfiguration<C, P>, P : CanvasPage<P>> invoke(state: S): S {
        return canvasAddSlot(
            state = state,
            xRatio = null,
            yRatio = null
        ).self
    }
}
