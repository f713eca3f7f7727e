/*
 * Passes the core state through canvasAddToCartFailedReducer and hands only that result to set,
 * returning the updated state as S.
 */
package de.sellato.myposterapp.canvas.configurator

import de.sellato.myposterapp.canvas.model.CanvasConfiguration
import de.sellato.myposterapp.canvas.model.CanvasPage

internal class AddToCartFailedAction {

    operator fun <S : CanvasConfiguratorState<S, C, P>, C : CanvasConfiguration<C, P>, P : CanvasPage<P>> invoke(state: S): S {
        return state.set(
            coreState = canvasAddToCartFailedReducer(
                state = state.coreState
            )
        ).self
    }
}
