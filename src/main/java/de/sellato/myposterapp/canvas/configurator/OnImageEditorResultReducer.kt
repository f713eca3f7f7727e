package de.sellato.myposterapp.canvas.configurator

import de.sellato.myposterapp.canvas.model.CanvasPage
import de.sellato.myposterapp.canvas.util.CanvasImageFitCalculator
import de.sellato.myposterapp.core.model.domain.imageeditor.ImageEditorItem

/**
 * Handles the images that were edited within the image editor for the selected page.
 */
internal fun onImageEditorResultReducer(
    state: CanvasConfiguratorState,
    selectedPage: CanvasPage,
    items: List<ImageEditorItem>,
    imageFitCalculator: CanvasImageFitCalculator,
): CanvasConfiguratorState = canvasImageEditorResultReducer(state, selectedPage, items, imageFitCalculator).self
