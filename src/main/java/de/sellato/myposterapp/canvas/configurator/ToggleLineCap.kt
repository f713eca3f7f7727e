/*
 * Switches a line between butt and round caps, reports the new choice to the store as a tracking
 * event, and returns a copy of the line with that cap.
 */
package de.sellato.myposterapp.canvas.configurator

import de.sellato.myposterapp.canvas.model.CanvasConfiguration
import de.sellato.myposterapp.canvas.model.CanvasLine
import de.sellato.myposterapp.canvas.model.CanvasLineCap
import de.sellato.myposterapp.canvas.model.CanvasPage

class ToggleLineCap(
    private val store: CanvasConfiguratorStore<*, *, *, *>
) : (CanvasConfiguration<*, *>, CanvasPage<*>, CanvasLine) -> CanvasLine {
    override fun invoke(configuration: CanvasConfiguration<*, *>, page: CanvasPage<*>, line: CanvasLine): CanvasLine {
        // This when is exhaustive over both caps, so a new cap would have to be added to both when
        // blocks.
        val newLineCap = when (line.style.lineCap) {
            CanvasLineCap.Butt -> CanvasLineCap.Round
            CanvasLineCap.Round -> CanvasLineCap.Butt
        }

        val roundingValue = when (newLineCap) {
            // The event records the new state, so switching from Butt to Round logs "On".
            CanvasLineCap.Round -> "On"
            CanvasLineCap.Butt -> "Off"
        }
        // Tracking fires before the copy is returned, so each call logs once even if the caller
        // discards the result.
        store.trackingEvent("toolbar_lineRounding", mapOf("option" to roundingValue))

        return line.copy(
            style = line.style.copy(lineCap = newLineCap)
        )
    }
}
