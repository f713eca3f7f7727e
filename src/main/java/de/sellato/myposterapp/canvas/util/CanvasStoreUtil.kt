/*
 * Builds a new configurator state in which one element on a canvas page is replaced.
 * updateSelectedCanvasElement reads the selected element id from the core state and hands it on to
 * updateCanvasElement. updateCanvasElement picks the element from the page's canvas, builds its
 * replacement through the producer, and writes the changed canvas back into the configuration at
 * that page's index. If the configuration, page, canvas, element or page index is missing, the
 * state comes back unchanged.
 */
package de.sellato.myposterapp.canvas.util

import de.sellato.myposterapp.canvas.configurator.CanvasConfiguratorState
import de.sellato.myposterapp.canvas.model.CanvasConfiguration
import de.sellato.myposterapp.canvas.model.CanvasElement
import de.sellato.myposterapp.canvas.model.CanvasPage
import de.sellato.myposterapp.canvas.model.ConfigurationCanvas

fun <
        ElementT : CanvasElement<*, *>,
        StateT,
        ConfigurationT : CanvasConfiguration<ConfigurationT, PageT>,
        PageT : CanvasPage<PageT>
        > CanvasConfiguratorState<StateT, ConfigurationT, PageT>.updateCanvasElement(
    elementSelector: (ConfigurationCanvas) -> ElementT?,
    elementProducer: (ConfigurationT, PageT, ElementT) -> ElementT,
    selectedPage: PageT?
): CanvasConfiguratorState<StateT, ConfigurationT, PageT> {
    var state = this

    val configuration = state.configuration
    val page = selectedPage
    val canvas = page?.canvas
    if (configuration != null && page != null && canvas != null) {
        // If the selector finds no element, the producer is never called.
        elementSelector(canvas)?.let { element ->
            val newElement = elementProducer(configuration.self, page, element)

            // The page is found by id in state.pages, not by reference, so a page whose id is not
            // there leaves the state as it is.
            val pageIndex = state.pages?.indexOfFirst { it.id == page.id } ?: -1
            if (pageIndex != -1) {
                state = state.set(
                    configuration = state
                        .configuration
                        ?.setPageCanvas(pageIndex, canvas.setElement(newElement))
                        ?.self
                )
            }
        }
    }

    return state
}

fun <
        ElementT : CanvasElement<*, *>,
        StateT,
        ConfigurationT : CanvasConfiguration<ConfigurationT, PageT>,
        PageT : CanvasPage<PageT>
        > CanvasConfiguratorState<StateT, ConfigurationT, PageT>.updateSelectedCanvasElement(
    findElement: (ConfigurationCanvas, Long) -> ElementT?,
    elementProducer: (ConfigurationT, PageT, ElementT) -> ElementT
): CanvasConfiguratorState<StateT, ConfigurationT, PageT> {
    // Without a selected element id nothing changes. Otherwise the element is looked up only on
    // the selected page's canvas.
    return coreState.selectedElementId?.let { id ->
        updateCanvasElement({ selectedPageCanvas ->
            findElement(selectedPageCanvas, id)
        }, elementProducer, selectedPage)
    } ?: this
}
