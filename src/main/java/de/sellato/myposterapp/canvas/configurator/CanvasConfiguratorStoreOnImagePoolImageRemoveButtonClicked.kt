/*
 * Removes every unused image whose instance id matches the tapped one and writes the filtered list
 * back as the configuration's images.
 */
package de.sellato.myposterapp.canvas.configurator

import de.sellato.myposterapp.canvas.model.CanvasConfiguration
import de.sellato.myposterapp.canvas.model.CanvasPage
import de.sellato.myposterapp.core.screen.uiarchitecture.Store

fun <S : CanvasConfiguratorState<S, C, P>, C : CanvasConfiguration<C, P>, P : CanvasPage<P>, E : Store.Event> CanvasConfiguratorStore<S, C, P, E>.canvasConfiguratorStoreOnImagePoolImageRemoveButtonClicked(
    imageInstanceId: String,
    state: S
): S {
    return state.run {
        val configuration = state.configuration

        var self: CanvasConfiguratorState<S, C, P> = state

        // With no configuration, orEmpty yields an empty list and configuration?.set gives null,
        // so the configuration stays null.
        val newUnusedImages = configuration
            ?.unusedImages
            .orEmpty()
            .filter { image -> image.instanceId != imageInstanceId }

        self = self.set(
            configuration = configuration?.set(
                images = newUnusedImages
            )?.self
        )

        self.self
    }
}
