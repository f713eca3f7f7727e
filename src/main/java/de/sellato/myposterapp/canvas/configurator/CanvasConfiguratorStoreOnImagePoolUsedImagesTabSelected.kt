/*
 * Switches the image pool to used images, which makes the image-click handler search used images
 * and call setRandomInstanceNumber on the match.
 */
package de.sellato.myposterapp.canvas.configurator

import de.sellato.myposterapp.canvas.model.CanvasConfiguration
import de.sellato.myposterapp.canvas.model.CanvasImagePoolFilterMode
import de.sellato.myposterapp.canvas.model.CanvasPage
import de.sellato.myposterapp.core.screen.uiarchitecture.Store

fun <S : CanvasConfiguratorState<S, C, P>, C : CanvasConfiguration<C, P>, P : CanvasPage<P>, E : Store.Event> CanvasConfiguratorStore<S, C, P, E>.canvasConfiguratorStoreOnImagePoolUsedImagesTabSelected(
    state: S
): S {
    // Only the filter mode changes; the rest of coreState is copied.
    return state.set(
        coreState = state.coreState
            .copy(imagePoolFilterMode = CanvasImagePoolFilterMode.UsedImages)
    ).self
}
