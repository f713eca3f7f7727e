package de.sellato.myposterapp.canvas.configurator

internal class AddToCartResetCoreStateAction {

    /**
     * Only the loading flag is cleared; everything else in core state is kept.
     */
    operator fun invoke(state: CanvasConfiguratorState<Any, Any, Any>): Any {
        return state.set(
            coreState = state.coreState.copy(
                addToCartLoading = false
            )
        ).self
    }
}
