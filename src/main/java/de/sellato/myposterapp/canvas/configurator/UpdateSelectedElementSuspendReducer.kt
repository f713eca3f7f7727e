package de.sellato.myposterapp.canvas.configurator

import de.sellato.myposterapp.canvas.model.CanvasConfiguration
import de.sellato.myposterapp.canvas.model.CanvasPage
import de.sellato.myposterapp.canvas.model.ConfigurationCanvas
import de.sellato.myposterapp.canvas.util.updateSelectedCanvasElement
import de.sellato.myposterapp.core.screen.uiarchitecture.Store

/**
 * Same delegation as UpdateSelectedElementReducer, but the lambdas return and take a Store.Event
 * instead of a CanvasElement.
 */
class UpdateSelectedElementSuspendReducer(
    private val findElement: (ConfigurationCanvas, Long) -> Store.Event,
    private val updateElement: (CanvasConfiguration<Any, Any>, CanvasPage<Any>, Store.Event) -> Store.Event
) {

    operator fun invoke(state: CanvasConfiguratorState): CanvasConfiguratorState {
        return state.updateSelectedCanvasElement(findElement, updateElement).self
    }
}
