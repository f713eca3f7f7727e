/*
 * Deletes the selected element from the page at the selected position and clears selectedElementId
 * in the same state update. If there is no configuration, no page at that position or no selected
 * element, the state is returned as it is.
 */
package de.sellato.myposterapp.canvas.configurator

import de.sellato.myposterapp.canvas.model.CanvasConfiguration
import de.sellato.myposterapp.canvas.model.CanvasPage

internal suspend fun <S : CanvasConfiguratorState<S, C, P>, C : CanvasConfiguration<C, P>, P : CanvasPage<P>> onDeleteSelectedElementDialogResult(
    state: S,
): S {
    val configuration = state.configuration
    // getOrNull gives null for an out-of-range position, so the delete is skipped instead of
    // throwing.
    val selectedPage = configuration?.pages?.getOrNull(state.selectedPagePosition)
    val selectedElementId = state.coreState.selectedElementId

    return if (configuration != null && selectedPage != null && selectedElementId != null) {
        state.set(
            coreState = state.coreState.copy(selectedElementId = null),
            configuration = configuration.set(
                configuration.pages.toMutableList()
                    .also {
                        it[state.selectedPagePosition] = selectedPage
                            .set(selectedPage.canvas.removeElement(selectedElementId))
                    },
            ).self,
        ).self
    } else {
        state.self
    }
}
