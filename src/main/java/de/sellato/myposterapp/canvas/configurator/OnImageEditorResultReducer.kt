package de.sellato.myposterapp.canvas.configurator

import de.sellato.myposterapp.canvas.model.CanvasConfiguration
import de.sellato.myposterapp.canvas.model.CanvasPage
import de.sellato.myposterapp.canvas.util.CanvasImageFitCalculator
import de.sellato.myposterapp.core.model.domain.imageeditor.ImageEditorItem

/**
 * Handles the images that were edited within the image editor for the selected page.
 */
internal fun <S : CanvasConfiguratorState<S, C, P>, C : CanvasConfiguration<C, P>, P : CanvasPage<P>> onImageEditorResultReducer(
    state: S,
    selectedPage: CanvasPage<P>,
    items: List<ImageEditorItem>,
    imageFitCalculator: CanvasImageFitCalculator,
): S = canvasImageEditorResultReducer(state, selectedPage, items, imageFitCalculator).self
