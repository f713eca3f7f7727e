/*
 * Finds a text on the selected page's canvas by id; it returns the first matching text, or null if
 * no text has that id.
 */
package de.sellato.myposterapp.canvas.configurator

import de.sellato.myposterapp.canvas.model.ConfigurationCanvas
import de.sellato.myposterapp.canvas.model.ConfigurationCanvasText

class SelectedPageTextById : (ConfigurationCanvas, Long) -> ConfigurationCanvasText? {
    override fun invoke(selectedPageCanvas: ConfigurationCanvas, id: Long) = selectedPageCanvas.texts.find { it.id == id }
}
