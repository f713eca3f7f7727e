/*
 * Finds a line on the selected page's canvas by id; it returns the first match, or null if no line
 * has that id.
 */
package de.sellato.myposterapp.canvas.configurator

import de.sellato.myposterapp.canvas.model.CanvasLine
import de.sellato.myposterapp.canvas.model.ConfigurationCanvas

class SelectedPageLineById : (ConfigurationCanvas, Long) -> CanvasLine? {
    override fun invoke(selectedPageCanvas: ConfigurationCanvas, id: Long) = selectedPageCanvas.lines.find { it.id == id }
}
