/*
 * Builds the state object for the canvas configurator's bottom bar from the current configurator
 * state on every recomposition. It resolves the selected element on the selected page and picks a
 * toolbar mode from that element's type. From the same element it derives the toolbar values: text
 * size, refinement, photo presence and line cap. The layouts, image pool, cliparts and backgrounds
 * tab states are filled from coreState, the configuration and caller flags, with defaults when no
 * page or configuration exists. Only the tab list and the text-size table are remembered;
 * everything else is recomputed per call.
 */
package de.sellato.myposterapp.canvas.compose.bottombar

import androidx.annotation.ColorInt
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import de.sellato.myposterapp.canvas.compose.bottombar.state.CanvasConfiguratorBackgroundsTabStateImpl
import de.sellato.myposterapp.canvas.compose.bottombar.state.CanvasConfiguratorBottomBarStateImpl
import de.sellato.myposterapp.canvas.compose.bottombar.state.CanvasConfiguratorClipartsTabStateImpl
import de.sellato.myposterapp.canvas.compose.bottombar.state.CanvasConfiguratorImagePoolTabStateImpl
import de.sellato.myposterapp.canvas.compose.bottombar.state.CanvasConfiguratorLayoutsTabStateImpl
import de.sellato.myposterapp.canvas.compose.bottombar.state.CanvasConfiguratorTabbarStateImpl
import de.sellato.myposterapp.canvas.compose.bottombar.state.CanvasConfiguratorToolbarMode
import de.sellato.myposterapp.canvas.compose.bottombar.state.CanvasConfiguratorToolbarStateImpl
import de.sellato.myposterapp.canvas.configurator.CanvasConfiguratorState
import de.sellato.myposterapp.canvas.model.CanvasClipart
import de.sellato.myposterapp.canvas.model.CanvasDetailBottomSheetMode
import de.sellato.myposterapp.canvas.model.CanvasLine
import de.sellato.myposterapp.canvas.model.CanvasLineCap
import de.sellato.myposterapp.canvas.model.ConfigurationCanvasSlot
import de.sellato.myposterapp.canvas.model.ConfigurationCanvasText
import de.sellato.myposterapp.canvas.model.RefinementType
import de.sellato.myposterapp.canvas.model.isDisplayed
import de.sellato.myposterapp.canvas.util.canvasTextSizeToExternalTextSize
import de.sellato.myposterapp.canvas.util.createAllCanvasTextExternalSizes

@Composable
fun createCanvasConfiguratorBottomBarState(
    state: CanvasConfiguratorState<*, *, *>,
    @ColorInt backgroundColor: Int,
    externalTextScale: Double?,
    pagePositionToPageName: (Int) -> String,
    pagePrefix: () -> String = { "" },
    isRefinementDisabled: Boolean = false,
    canChangePageCount: Boolean = false,
    canRemovePage: Boolean = false,
    isLastPage: Boolean = false,
    isLayoutResettable: Boolean = false,
    isInitialLayout: Boolean = false,
): CanvasConfiguratorBottomBarStateImpl {
    val selectedPage = state.selectedPage

    // Falls back to a square ratio when no page is selected; the value is only passed on to the
    // backgrounds tab.
    val aspectRatio = selectedPage?.canvas?.aspectRatio ?: 1.0
    // Remembered without keys, so the filtered list is built once per composition position; the
    // Borders mode is never offered as a tab.
    val tabs = remember { CanvasDetailBottomSheetMode.entries.filter { it != CanvasDetailBottomSheetMode.Borders } }
    // Null when nothing is selected, when no page is selected, or when the id is not found on that
    // page's canvas; each of these cases makes the mode Page.
    val element = state.coreState.selectedElementId?.let { selectedPage?.canvas?.getElement(it) }
    // A slot becomes ColorSlot only when its style has a background, otherwise Slot; any other
    // element type, or no element, yields Page.
    val mode = when (element) {
        is ConfigurationCanvasSlot -> if (element.style.hasBackground) CanvasConfiguratorToolbarMode.ColorSlot else CanvasConfiguratorToolbarMode.Slot
        is CanvasClipart -> CanvasConfiguratorToolbarMode.Clipart
        is ConfigurationCanvasText -> CanvasConfiguratorToolbarMode.Text
        is CanvasLine -> CanvasConfiguratorToolbarMode.Line
        else -> CanvasConfiguratorToolbarMode.Page
    }
    val configuration = state.configuration
    // All three conditions are needed: the page supplies the canvas height, the element supplies
    // the internal size, and the scale must be known; if any is missing the toolbar gets 0.
    val allTextSize = if (selectedPage != null && element is ConfigurationCanvasText && externalTextScale != null) {
        val textSize = element.style.textSize
        // The size table is built once and kept while this branch stays in composition.
        val textSizes = remember { createAllCanvasTextExternalSizes() }
        // Maps the internal size to one of the external sizes, scaling by the external scale
        // relative to the page canvas height.
        canvasTextSizeToExternalTextSize(
            size = textSize,
            externalTextSizes = textSizes,
            parentCanvasSize = externalTextScale,
            parentSize = selectedPage.canvas.height,
        )
    } else {
        0
    }
    val refinementType = configuration?.refinementType
    // Chooses the configuration's type if it is displayed, else the state's default if displayed,
    // else GOLD; for example, a hidden configuration type with a displayed default yields the
    // default.
    val selectedRefinementType = refinementType.takeIf { it.isDisplayed() }
        ?: state.defaultRefinementType.takeIf { it.isDisplayed() }
        ?: RefinementType.GOLD
    val hasPhoto = (element as? ConfigurationCanvasSlot)?.photo != null
    // The caller's disable flag overrides the state's own refinability.
    val isRefinable = state.isRefinable && !isRefinementDisabled
    // Checks the raw configuration type rather than the fallback chosen above, so a fallback type
    // alone never marks the element as refined.
    val hasRefinement = element?.style?.hasRefinement == true && refinementType.isDisplayed()
    // Butt is reported whenever the selection is not a line.
    val selectedLineCap = (element as? CanvasLine)?.style?.lineCap ?: CanvasLineCap.Butt

    // The colour int is read as packed ARGB; the template id becomes 0 and the image lists become
    // empty when there is no configuration.
    return CanvasConfiguratorBottomBarStateImpl(
        color = Color(backgroundColor),
        toolbarState = CanvasConfiguratorToolbarStateImpl(
            mode = mode,
            canChangePageCount = canChangePageCount,
            canRemovePage = canRemovePage,
            hasPhoto = hasPhoto,
            isRefinable = isRefinable,
            hasRefinement = hasRefinement,
            refinementType = selectedRefinementType,
            lineCap = selectedLineCap,
            textSize = allTextSize,
        ),
        tabbarState = CanvasConfiguratorTabbarStateImpl(
            tabs = tabs,
            selectedTab = state.coreState.detailBottomSheetMode,
            layoutsTabState = CanvasConfiguratorLayoutsTabStateImpl(
                layouts = state.coreState.layouts,
                selectedLayoutCanvasId = selectedPage?.canvas?.id,
                isLastPage = isLastPage,
                isLayoutResettable = isLayoutResettable,
                isInitialLayoutSelected = isInitialLayout,
            ),
            imagePoolTabState = CanvasConfiguratorImagePoolTabStateImpl(
                filterMode = state.coreState.imagePoolFilterMode,
                unusedImages = configuration?.unusedImages.orEmpty(),
                imageUsages = configuration?.imageUsages ?: emptyMap(),
                pagePositionToPageName = pagePositionToPageName,
            ),
            clipartsTabState = CanvasConfiguratorClipartsTabStateImpl(
                selectedClipartsFilter = state.coreState.selectedClipartsFilter,
                cliparts = state.coreState.cliparts,
                clipartCategories = state.coreState.clipartCategories,
            ),
            backgroundsTabState = CanvasConfiguratorBackgroundsTabStateImpl(
                backgrounds = state.coreState.backgrounds,
                backgroundCategories = state.coreState.backgroundCategories,
                selectedBackgroundId = selectedPage?.canvas?.background?.id,
                selectedBackgroundsFilter = state.coreState.selectedBackgroundsFilter,
                templateId = configuration?.themeId ?: 0L,
                aspectRatio = aspectRatio,
                pagePrefix = pagePrefix,
                selectedPageId = selectedPage?.id,
            ),
        ),
    )
}
