/*
 * Makes a chosen background image the selected page's canvas background, with crop bounds from
 * CropCoordinates.createMaximized given the image and canvas aspect ratios. The updated page is
 * swapped into a copied page list and returned through set; with no configuration or no selected
 * page the state comes back unchanged.
 */
package de.sellato.myposterapp.canvas.configurator

import de.sellato.myposterapp.canvas.model.CanvasPage
import de.sellato.myposterapp.canvas.model.CanvasConfiguration
import de.sellato.myposterapp.canvas.model.CanvasBackground
import de.sellato.myposterapp.canvas.model.CanvasBackgroundItem
import de.sellato.myposterapp.canvas.model.CanvasBackgroundStyle
import de.sellato.myposterapp.core.common.util.Size
import de.sellato.myposterapp.core.common.util.functions.ColorHelpers
import de.sellato.myposterapp.core.model.domain.CropCoordinates

fun <S : CanvasConfiguratorState<S, C, P>, C : CanvasConfiguration<C, P>, P : CanvasPage<P>> S.onBackgroundSelected(
    backgroundItem: CanvasBackgroundItem
): S {
    // Only the Image variant is handled; any other item makes this cast throw ClassCastException.
    val background = (backgroundItem as CanvasBackgroundItem.Image).background
    // Copied into locals so the null check below can smart-cast them.
    val configuration = configuration
    val selectedPage = selectedPage

    if (configuration != null && selectedPage != null) {
        // The selected page is expected to be in configuration.pages; if it is not, this is -1 and
        // the list assignment below throws.
        val selectedPageIndex = configuration.pages.indexOfFirst { it.id == selectedPage.id }

        // Canvas width over height, passed with the image's aspect ratio to createMaximized.
        val canvasSize = selectedPage.canvas.width / selectedPage.canvas.height
        val imageSize = Size(background.imageWidth, background.imageHeight)

        val cropCoordinates = CropCoordinates.createMaximized(
            imageSize.aspectRatio,
            canvasSize
        )

        val canvasBackground = CanvasBackground(
            background.id,
            null,
            background.backgroundImageEntityId,
            background.imageWidth,
            background.imageHeight,
            background.src,
            cropCoordinates.left,
            cropCoordinates.top,
            cropCoordinates.right,
            cropCoordinates.bottom,
            0,
            false,
            "",
            CanvasBackgroundStyle(
                ColorHelpers.intToHex(-1),
                100
            )
        )

        // The configuration's list is copied, so only the list given to set holds the new page.
        val pages = configuration.pages.toMutableList()
        pages[selectedPageIndex] = selectedPage.set(
            canvas = selectedPage.canvas.copy(
                background = canvasBackground
            )
        )

        return this.set(
            configuration = configuration.set(pages = pages).self
        ).self
    }

    return this.self
}
