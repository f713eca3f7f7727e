/*
 * Restores the selected page's slots from the initial canvas it started with. Within one state
 * update it rebuilds the slots through canvasApplyLayoutToPage and writes them into the page at
 * the selected position. The images left over from that call become the new unused images.
 */
package de.sellato.myposterapp.canvas.configurator

import de.sellato.myposterapp.canvas.model.CanvasConfiguration
import de.sellato.myposterapp.canvas.model.CanvasPage
import de.sellato.myposterapp.core.screen.uiarchitecture.Store

fun <S : CanvasConfiguratorState<S, C, P>, C : CanvasConfiguration<C, P>, P : CanvasPage<P>, E : Store.Event>
    CanvasConfiguratorStore<S, C, P, E>.onResetLayoutButtonClick() {
    setState { state ->
        val configuration = state.configuration?.self
        val selectedPage = state.selectedPage
        val initialCanvas = selectedPage?.initialCanvas
        // Without a configuration, a selected page or an initial canvas there is nothing to reset,
        // so the state comes back unchanged.
        if (configuration == null || selectedPage == null || initialCanvas == null) return@setState state.self

        val newImageFitConfiguration = imageFitCalculator

        // Rebuilds the slots from the page's initial canvas. It gets a copy of the unused images
        // that is written back, so the unused image list in the state reflects the new layout.
        val remainingImages = configuration.unusedImages.toMutableList()
        val freshPage = canvasApplyLayoutToPage(
            configuration = configuration,
            layoutCanvas = initialCanvas,
            page = selectedPage,
            imagesToAdd = remainingImages,
            initialImageInstanceIds = state.coreState.selectedPageInitialImageInstanceIds,
            imageFitCalculator = newImageFitConfiguration,
        )

        state.set(
            configuration = configuration.set(
                images = remainingImages,
                pages = configuration.pages.toMutableList().apply {
                    set(
                        state.selectedPagePosition, selectedPage.set(
                            canvas = selectedPage.canvas.copy(
                                slots = freshPage,
                            ),
                        )
                    )
                },
            ).self
        ).self
    }
}
