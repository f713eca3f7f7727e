package de.sellato.myposterapp.canvas.configurator

import de.sellato.myposterapp.canvas.model.CanvasConfiguration
import de.sellato.myposterapp.canvas.model.CanvasPage

/**
 * Is dispatched right before opening the image editor and updates the configurator coreState.
 */
internal fun <S : CanvasConfiguratorState<S, C, P>, C : CanvasConfiguration<C, P>, P : CanvasPage<P>> onImageEditorStartReducer(state: S): S =
    state.set(coreState = canvasImageEditorStartedReducer(state.coreState)).self
