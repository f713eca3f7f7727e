/*
 * Handles toggling refinement on the selected element. It writes the flag to that element, then
 * derives a refinement type and stores it through setState only when it differs from
 * currentRefinement and either is displayed or config.disableRefinementWhenNoElementIsRefined is
 * set.
 */
package de.sellato.myposterapp.canvas.configurator

import de.sellato.myposterapp.canvas.model.CanvasConfiguration
import de.sellato.myposterapp.canvas.model.CanvasPage
import de.sellato.myposterapp.canvas.model.RefinementType
import de.sellato.myposterapp.canvas.model.isDisplayed
import de.sellato.myposterapp.core.screen.uiarchitecture.Store

internal suspend fun <S : CanvasConfiguratorState<S, C, P>, C : CanvasConfiguration<C, P>, P : CanvasPage<P>, E : Store.Event> CanvasConfiguratorStore<S, C, P, E>.onHasRefinementChange(
    hasRefinement: Boolean,
    currentRefinement: RefinementType?
) {
    updateSelectedElement(ElementById(), RefinementElementUpdate(hasRefinement))

    val defaultRefinementType = currentState.defaultRefinementType

    // Pick the refinement that matches the new refinement state of the selected element
    val newRefinementType = when {
        // Switching refinement on while the current type isn't displayed falls back to a displayed
        // default, or GOLD if there is none.
        hasRefinement && !currentRefinement.isDisplayed -> {
            if (defaultRefinementType == null || !defaultRefinementType.isDisplayed) {
                RefinementType.GOLD
            } else defaultRefinementType
        }
        // A null configuration makes this comparison false, so OHNE is chosen only once no
        // elements are refined.
        !hasRefinement && currentRefinement.isDisplayed &&
            currentState.configuration?.hasRefinedElements == false -> RefinementType.OHNE
        else -> {
            if (currentRefinement == null) {
                if (defaultRefinementType == null) RefinementType.OHNE else defaultRefinementType
            } else currentRefinement
        }
    }

    if (newRefinementType != currentRefinement && (config.disableRefinementWhenNoElementIsRefined || newRefinementType.isDisplayed)) {
        setState { setRefinementType(this, newRefinementType) }
    }
}
