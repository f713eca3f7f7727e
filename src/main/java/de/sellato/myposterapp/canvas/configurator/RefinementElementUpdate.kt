/*
 * A function object that gives an element a new style carrying the refinement flag it was built
 * with. It ignores the configuration and page it is passed.
 */
package de.sellato.myposterapp.canvas.configurator

import de.sellato.myposterapp.canvas.model.CanvasConfiguration
import de.sellato.myposterapp.canvas.model.CanvasElement
import de.sellato.myposterapp.canvas.model.CanvasPage

internal class RefinementElementUpdate(private val refinement: Boolean) :
    (CanvasConfiguration<*, *>, CanvasPage<*>, CanvasElement<*, *>) -> CanvasElement<*, *> {

    override fun invoke(
        configuration: CanvasConfiguration<*, *>,
        page: CanvasPage<*>,
        element: CanvasElement<*, *>,
    ) = element.set(style = element.style.set(refinement))
}
