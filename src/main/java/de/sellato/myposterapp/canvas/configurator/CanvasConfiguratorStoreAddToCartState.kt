package de.sellato.myposterapp.canvas.configurator

class CanvasConfiguratorStoreAddToCartState : suspend (CanvasConfiguratorState) -> CanvasConfiguratorState {
    override suspend fun invoke(state: CanvasConfiguratorState): CanvasConfiguratorState {
        // Runs the button-click reducer on coreState only and returns the resulting state.
        return state.set(canvasAddToCartButtonClickedReducer(state.coreState)).self
    }
}
