/*
 * Clears the isAddToCartOngoing flag with a copy of the core state, leaves its other fields as
 * they are, and returns the updated state as S.
 */
package de.sellato.myposterapp.canvas.configurator

import de.sellato.myposterapp.canvas.model.CanvasConfiguration
import de.sellato.myposterapp.canvas.model.CanvasPage

internal class AddToCartResetCoreStateAction {

    operator fun <S : CanvasConfiguratorState<S, C, P>, C : CanvasConfiguration<C, P>, P : CanvasPage<P>> invoke(state: S): S {
        return state.set(
            coreState = state.coreState.copy(
                isAddToCartOngoing = false
            )
        ).self
    }
}
