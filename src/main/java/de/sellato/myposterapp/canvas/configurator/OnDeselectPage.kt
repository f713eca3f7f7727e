/*
 * Clears selectedPageId through a copy of the core state, so the other core state fields keep
 * their values.
 */
package de.sellato.myposterapp.canvas.configurator

import de.sellato.myposterapp.canvas.model.CanvasConfiguration
import de.sellato.myposterapp.canvas.model.CanvasPage

internal suspend fun <S : CanvasConfiguratorState<S, C, P>, C : CanvasConfiguration<C, P>, P : CanvasPage<P>> onDeselectPage(state: S) =
    state.set(coreState = state.coreState.copy(selectedPageId = null)).self
