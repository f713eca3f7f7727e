/*
 * Applies an update to the currently selected canvas element through updateSelectedCanvasElement,
 * using one lambda to find the element in a canvas by a Long and another to build the updated
 * element from configuration, page and element.
 */
package de.sellato.myposterapp.canvas.configurator

import de.sellato.myposterapp.canvas.model.CanvasConfiguration
import de.sellato.myposterapp.canvas.model.CanvasElement
import de.sellato.myposterapp.canvas.model.CanvasPage
import de.sellato.myposterapp.canvas.model.ConfigurationCanvas
import de.sellato.myposterapp.canvas.util.updateSelectedCanvasElement

/**
 * All type parameters are fixed at construction, unlike the click reducers whose invoke declares
 * them per call.
 */
class UpdateSelectedElementReducer<S : CanvasConfiguratorState<S, C, P>, C : CanvasConfiguration<C, P>, P : CanvasPage<P>, T : CanvasElement<*, *>>(
    private val findElement: (ConfigurationCanvas, Long) -> T?,
    private val updateElement: (C, P, T) -> T
) {

    operator fun invoke(state: S): S {
        return state.updateSelectedCanvasElement(findElement, updateElement).self
    }
}
