package de.sellato.myposterapp.canvas.configurator

internal class AddToCartFailedAction {

    operator fun invoke(state: CanvasConfiguratorState<Any, Any, Any>): Any {
        // Failure handling is left to the reducer, and only core state changes.
        return state.set(
            coreState = canvasAddToCartFailedReducer(
                state = state.coreState
            )
        ).self
    }
}
