package de.sellato.myposterapp.canvas.configurator

/**
 * Is dispatched right before opening the image editor and updates the configurator coreState.
 */
internal fun onImageEditorStartReducer(state: CanvasConfiguratorState): CanvasConfiguratorState =
    state.set(coreState = state.coreState.canvasImageEditorStartedReducer()).self
