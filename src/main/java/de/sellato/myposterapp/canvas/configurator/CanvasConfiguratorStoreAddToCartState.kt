/*
 * Suspending state transform for the add-to-cart click: it runs the click reducer on the core
 * state, stores the result back through set, and returns the outer state.
 */
package de.sellato.myposterapp.canvas.configurator

import de.sellato.myposterapp.canvas.model.CanvasConfiguration
import de.sellato.myposterapp.canvas.model.CanvasPage

class CanvasConfiguratorStoreAddToCartState<S : CanvasConfiguratorState<S, C, P>, C : CanvasConfiguration<C, P>, P : CanvasPage<P>> : suspend (S) -> S {
    override suspend fun invoke(state: S): S {
        return state.set(canvasAddToCartButtonClickedReducer(state.coreState)).self
    }
}
