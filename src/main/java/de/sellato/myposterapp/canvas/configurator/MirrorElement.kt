/*
 * Flips an element horizontally by toggling a mirrorH flag. A slot toggles the flag on its photo
 * and a clipart toggles its own. A slot without a photo, and every other element type, comes back
 * unchanged.
 */
package de.sellato.myposterapp.canvas.configurator

import de.sellato.myposterapp.canvas.model.CanvasClipart
import de.sellato.myposterapp.canvas.model.CanvasConfiguration
import de.sellato.myposterapp.canvas.model.CanvasElement
import de.sellato.myposterapp.canvas.model.CanvasPage
import de.sellato.myposterapp.canvas.model.ConfigurationCanvasSlot

class MirrorElement : (CanvasConfiguration<*, *>, CanvasPage<*>, CanvasElement<*, *>) -> CanvasElement<*, *> {
    override fun invoke(configuration: CanvasConfiguration<*, *>, page: CanvasPage<*>, element: CanvasElement<*, *>): CanvasElement<*, *> = when (element) {
        is ConfigurationCanvasSlot -> element.photo?.let { element.copy(photo = it.copy(mirrorH = !it.mirrorH)) } ?: element
        is CanvasClipart -> element.copy(mirrorH = !element.mirrorH)
        else -> element
    }
}
