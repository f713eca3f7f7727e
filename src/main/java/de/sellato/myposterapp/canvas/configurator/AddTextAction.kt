/*
 * Builds an empty user text element and appends it to the selected page of the configuration, then
 * marks it as the selected element in the core state. The font size comes from the store's default
 * external text size, scaled against the page's printed size and its canvas height. Width and
 * height are multiples of that size, capped by the canvas. The color is chosen to contrast with
 * the canvas background, and the position is random inside the canvas. When the configuration or
 * selected page is null, the input state is returned unchanged.
 */
package de.sellato.myposterapp.canvas.configurator

import de.sellato.myposterapp.canvas.model.CanvasConfiguration
import de.sellato.myposterapp.canvas.model.CanvasLayoutScalingType
import de.sellato.myposterapp.canvas.model.CanvasPage
import de.sellato.myposterapp.canvas.model.ConfigurationCanvasText
import de.sellato.myposterapp.canvas.model.ConfigurationCanvasTextStyle
import de.sellato.myposterapp.canvas.util.createAllCanvasTextExternalSizes
import de.sellato.myposterapp.canvas.util.externalTextSizeToCanvasTextSize
import de.sellato.myposterapp.core.common.util.functions.ColorHelpers
import de.sellato.myposterapp.core.common.util.functions.createNumberId
import de.sellato.myposterapp.core.model.domain.text.FontStyle
import de.sellato.myposterapp.core.model.domain.text.TextAlignment
import de.sellato.myposterapp.core.screen.uiarchitecture.Store
import de.sellato.myposterapp.core.util.canvas.getFonts

import com.google.android.material.color.MaterialColors

import kotlin.random.Random

/**
 * Responsible for updating the canvas configurators state when a text should be added.
 */
internal class AddTextAction<S : CanvasConfiguratorState<S, C, P>, C : CanvasConfiguration<C, P>, P : CanvasPage<P>>(
    private val store: CanvasConfiguratorStore<S, C, P, *>
) {

    operator fun invoke(state: S): S {
        // Starts as the input state, so the input state is returned if the null checks below fail.
        var newState: CanvasConfiguratorState<S, C, P> = state
        val defaultExternalTextSize = store.config.defaultExternalTextSize

        // Possible colors and fonts
        val allColors = store.data?.colors ?: emptyList()
        // If store.data is null, both lists are empty. Once a page is selected, the text style
        // below needs at least one color, and a font whose family equals the default family.
        val allFonts = store.data?.getFonts() ?: emptyList()

        // Default Canvas values
        val defaultFontFamily = store.data?.defaults?.fontFamily ?: ""

        val configuration = state.configuration
        val selectedPage = state.selectedPage

        if (configuration != null && selectedPage != null) {
            val selectedPageCanvas = selectedPage.canvas
            // The page's printed height is the parent canvas size and the canvas height is the
            // parent size, so the external size is converted into canvas units.
            val selectedPageSize = configuration.getPageSizeForPage(page = selectedPage)
            // Calculate the font size
            val fontSize = externalTextSizeToCanvasTextSize(
                externalTextSize = defaultExternalTextSize,
                externalTextSizes = createAllCanvasTextExternalSizes(),
                parentCanvasSize = selectedPageSize.height,
                parentSize = selectedPageCanvas.height
            )
            // Width is 20 font sizes, capped at two thirds of the canvas width. For example, font
            // size 10 on a canvas 300 wide gives min(200, 201) = 200.
            val textMinWidth = 20.0 * fontSize
            val textWidth = textMinWidth.coerceAtMost(maximumValue = selectedPageCanvas.width * 0.67)
            // Height is 4 font sizes, capped at half the canvas width and half the canvas height.
            // For example, font size 10 gives min(40, 120) = 40.
            val textMinHeight = 4.0 * fontSize
            val textHeight = textMinHeight.coerceAtMost(maximumValue = selectedPageCanvas.width * 0.5)
                .coerceAtMost(maximumValue = selectedPageCanvas.height * 0.5)

            val canvasBackgroundColor = selectedPageCanvas.background.style.backgroundColor
            // A missing background color counts as light, so a dark text color is preferred.
            val isCanvasBackgroundColorLight =
                if (canvasBackgroundColor != null) {
                    MaterialColors.isColorLight(canvasBackgroundColor)
                } else {
                    true
                }
            // Pick the first color that contrasts with the background, or the first color at all
            val textColor = ColorHelpers.intToHex(
                allColors.find { color -> MaterialColors.isColorLight(color) != isCanvasBackgroundColorLight }
                    ?: allColors.first()
            )

            // Other helper variables
            val x = Random.nextDouble(from = 0.0, until = selectedPageCanvas.width - textWidth)
            val y = Random.nextDouble(from = 0.0, until = selectedPageCanvas.height - textHeight)
            val textId = createNumberId()

            // Now build the text
            val frontZValue = selectedPageCanvas.smallestTextFrontZValue + 1
            // The original position and size start equal to the current ones. The text is empty,
            // freely scalable, marked as user text, and has no replication id.
            val text = ConfigurationCanvasText(
                id = textId,
                text = "",
                textOriginal = "",
                x = x,
                y = y,
                z = frontZValue,
                xOriginal = x,
                yOriginal = y,
                width = textWidth,
                height = textHeight,
                widthOriginal = textWidth,
                heightOriginal = textHeight,
                rotation = 0.0,
                layoutScalingType = CanvasLayoutScalingType.FREE,
                isUserText = true,
                replicationId = null,
                style = ConfigurationCanvasTextStyle(
                    font = allFonts.first { font -> font.fontFamily == defaultFontFamily },
                    borderWidth = 0.0,
                    lineHeightMultiplier = 1f,
                    textSize = fontSize,
                    textColorString = textColor,
                    alignment = TextAlignment.Left,
                    fontStyle = FontStyle.REGULAR,
                    opacity = 100,
                    backgroundColorString = "",
                    hasRefinement = false,
                    borderColorString = textColor
                )
            )

            // Only this page's canvas changes: its text list gets the new text appended.
            val newPage = selectedPage.set(
                canvas = selectedPageCanvas.copy(
                    texts = selectedPageCanvas.texts + text
                )
            )

            // Selecting the new text's id makes it the active element. The page list is rebuilt so
            // that only the page whose id matches the selected page is replaced.
            newState = state.set(
                coreState = state.coreState.copy(
                    selectedElementId = text.id
                ),
                configuration = state.configuration?.set(pages = state.configuration?.pages?.map { page ->
                    if (page.id == state.selectedPage?.id) {
                        return@map newPage
                    }

                    page
                })?.self
            )
        }

        return newState.self
    }
}
