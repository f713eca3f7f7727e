/*
 * Switches the image pool to unused images by copying coreState with a new filter mode, leaving
 * the configuration untouched.
 */
package de.sellato.myposterapp.canvas.configurator

import de.sellato.myposterapp.canvas.model.CanvasConfiguration
import de.sellato.myposterapp.canvas.model.CanvasImagePoolFilterMode
import de.sellato.myposterapp.canvas.model.CanvasPage
import de.sellato.myposterapp.core.screen.uiarchitecture.Store

fun <S : CanvasConfiguratorState<S, C, P>, C : CanvasConfiguration<C, P>, P : CanvasPage<P>, E : Store.Event> CanvasConfiguratorStore<S, C, P, E>.canvasConfiguratorStoreOnImagePoolUnusedImagesTabSelected(
    state: S
): S {
    // The image-click handler reads this mode to choose which list it searches.
    return state.set(
        coreState = state.coreState
            .copy(imagePoolFilterMode = CanvasImagePoolFilterMode.UnusedImages)
    ).self
}
