package de.sellato.myposterapp.canvas.configurator

import de.sellato.myposterapp.canvas.model.CanvasConfiguration
import de.sellato.myposterapp.canvas.model.CanvasPage
import de.sellato.myposterapp.core.model.domain.image.Image

/**
 * Handles the images picked for the image pool and adapts the configuration as needed.
 * Returns null if there is no configuration.
 */
internal fun <S : CanvasConfiguratorState<S, C, P>, C : CanvasConfiguration<C, P>, P : CanvasPage<P>> onImagePickerImagePoolResultReducer(
    state: S,
    images: List<Image>,
): S? {
    val configuration = state.configuration
    // With no configuration the result is null, and the picker sheet is not closed here.
    return configuration?.let {
        val newConfiguration =
            canvasImagePickerImagePoolResultReducer(configuration, images)
                .self
        state.set(configuration = newConfiguration).self
    }
}
