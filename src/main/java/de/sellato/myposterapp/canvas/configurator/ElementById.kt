/*
 * Finds a canvas element of any kind by id by asking the canvas itself; the nullable result leaves
 * a miss to the caller.
 */
package de.sellato.myposterapp.canvas.configurator

import de.sellato.myposterapp.canvas.model.CanvasElement
import de.sellato.myposterapp.canvas.model.ConfigurationCanvas

class ElementById : (ConfigurationCanvas, Long) -> CanvasElement<*, *>? {
    override fun invoke(canvas: ConfigurationCanvas, id: Long) = canvas.getElement(id)
}
