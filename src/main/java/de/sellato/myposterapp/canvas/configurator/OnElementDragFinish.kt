package de.sellato.myposterapp.canvas.configurator

import de.sellato.myposterapp.canvas.model.CanvasConfiguration
import de.sellato.myposterapp.canvas.model.CanvasPage

internal suspend fun <S : CanvasConfiguratorState<S, C, P>, C : CanvasConfiguration<C, P>, P : CanvasPage<P>> onElementDragFinish(
    state: S,
    x: Double,
    y: Double,
) = state.run {
    // With no configuration, the state is returned unchanged.
    configuration?.let { config ->
        val canvas = config.getPageCanvas(selectedPagePosition)
        val element = selectedElement

        // A missing page canvas or selected element leaves the configuration as it is: set keeps the
        // current one for null.
        val newConfiguration = if (canvas != null && element != null) {
            // The drop coordinates replace the element's position. Size and rotation are not
            // changed here.
            val canvasWithMovedElement = canvas.setElement(element.set(x, y))

            config.setPageCanvas(selectedPagePosition, canvasWithMovedElement).self
        } else {
            null
        }
        set(configuration = newConfiguration)
    } ?: this
}.self
