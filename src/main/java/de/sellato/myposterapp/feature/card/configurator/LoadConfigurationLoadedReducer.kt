/*
 * Builds the card configurator state after a configuration loads. It repairs missing fonts against
 * the card data and drops refinement when it cannot apply. It then loads cliparts, backgrounds and
 * the last save time into the canvas core state, and marks loading as done.
 */
package de.sellato.myposterapp.feature.card.configurator

import de.sellato.myposterapp.canvas.configurator.CanvasConfiguratorState
import de.sellato.myposterapp.canvas.configurator.canvasConfigurationLoadedReducer
import de.sellato.myposterapp.canvas.model.RefinementType
import de.sellato.myposterapp.canvas.model.isDisplayed
import de.sellato.myposterapp.card.model.CardData
import de.sellato.myposterapp.core.util.canvas.fixMissingFonts
import de.sellato.myposterapp.feature.card.configurator.usecases.CardConfiguratorLoadConfigurationUseCase

fun loadConfigurationLoadedReducer(
    state: CardConfiguratorState,
    data: CardData,
    resultData: CardConfiguratorLoadConfigurationUseCase.ResultData,
    refinementTypeDefault: RefinementType,
): CardConfiguratorState {
    val theme = resultData.details.theme
    // Inside the let, state is the configuration, not the reducer's state parameter. Refinement is
    // kept only if its type is displayed, the configuration has refined elements and the card data
    // does not disable refinement.
    val configuration = resultData.configuration
        .fixMissingFonts(data)
        .self
        // Card not available for Refinement
        .let { state ->
            if (state.refinementType.isDisplayed() && state.hasRefinedElements && data.isRefinementDisabled.not()) {
                state
            } else {
                // In every other case the refinement type is forced to OHNE.
                state.setRefinementType(RefinementType.OHNE, true).self
            }
        }

    val coreState = canvasConfigurationLoadedReducer(
        state.coreState,
        allCliparts = data.cliparts,
        allBackgrounds = data.backgrounds,
        lastSavedAt = resultData.saveToAccountTimestamp,
    )

    // refinementTypeDefault is stored apart from the configuration's refinement type, which may
    // have been reset above.
    return state.copy(
        data = data,
        theme = theme,
        coreState = coreState,
        configuration = configuration,
        loadingState = CanvasConfiguratorState.LoadingState.Loaded,
        defaultRefinementType = refinementTypeDefault,
    )
}
