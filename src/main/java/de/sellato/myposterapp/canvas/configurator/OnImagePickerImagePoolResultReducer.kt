package de.sellato.myposterapp.canvas.configurator

import de.sellato.myposterapp.core.model.domain.image.Image

/**
 * Handles the images picked for the image pool and adapts the configuration as needed. Also closes
 * the image picker sheet. Returns null if there is no configuration.
 */
internal fun onImagePickerImagePoolResultReducer(
    state: CanvasConfiguratorState,
    images: List<Image>,
): CanvasConfiguratorState? {
    val configuration = state.configuration
    // With no configuration the result is null, and the picker sheet is not closed here.
    return configuration?.let {
        val newConfiguration =
            configuration
                .canvasImagePickerImagePoolResultReducer(images)
                .self
        state.set(coreState = state.coreState.copy(isImagePickerSheetVisible = false), newConfiguration).self
    }
}
