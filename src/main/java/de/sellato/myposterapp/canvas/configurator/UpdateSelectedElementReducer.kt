package de.sellato.myposterapp.canvas.configurator

import de.sellato.myposterapp.canvas.model.CanvasConfiguration
import de.sellato.myposterapp.canvas.model.CanvasElement
import de.sellato.myposterapp.canvas.model.CanvasPage
import de.sellato.myposterapp.canvas.model.ConfigurationCanvas
import de.sellato.myposterapp.canvas.util.updateSelectedCanvasElement

/**
 * Passes both lambdas unchanged to updateSelectedCanvasElement, which uses findElement to locate
 * the selection and updateElement to replace it.
 */
class UpdateSelectedElementReducer(
    private val findElement: (ConfigurationCanvas, Long) -> CanvasElement<*, *>,
    private val updateElement: (CanvasConfiguration<Any, Any>, CanvasPage<Any>, CanvasElement<*, *>) -> CanvasElement<*, *>
) {

    operator fun invoke(state: CanvasConfiguratorState): CanvasConfiguratorState {
        return state.updateSelectedCanvasElement(findElement, updateElement).self
    }
}
