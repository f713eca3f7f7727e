/*
 * Adds a chosen clipart to the selected page and marks the new instance as the selected element in
 * a single state update.
 */
package de.sellato.myposterapp.canvas.configurator

import de.sellato.myposterapp.canvas.model.CanvasConfiguration
import de.sellato.myposterapp.canvas.model.CanvasPage
import de.sellato.myposterapp.core.common.util.functions.createNumberId
import de.sellato.myposterapp.core.screen.uiarchitecture.Store

fun <S : CanvasConfiguratorState<S, C, P>, C : CanvasConfiguration<C, P>, P : CanvasPage<P>, E : Store.Event> CanvasConfiguratorStore<S, C, P, E>.canvasConfiguratorStoreOnNewClipartSelected(
    clipartInfoId: Long,
    state: S
): S {
    return state.run {
        var self: CanvasConfiguratorState<S, C, P> = state
        val configuration = self.configuration
        // Looked up by id in coreState.cliparts; an unknown id or a missing configuration leaves
        // the state unchanged.
        val clipartInfo = self.coreState
            .cliparts
            .find { it.id == clipartInfoId }

        if (configuration != null && clipartInfo != null) {
            val instanceId = createNumberId()

            // The same instanceId goes to canvasInsertClipart and to selectedElementId, so the
            // inserted clipart is the one that becomes selected.
            self = self.set(
                coreState = self.coreState.copy(selectedElementId = instanceId),
                configuration = canvasInsertClipart(
                    configuration,
                    self.selectedPagePosition,
                    instanceId,
                    clipartInfo,
                    null
                ).self
            )
        }

        self.self
    }
}
