/*
 * Returns the same size for every page number that is asked for.
 */
package de.sellato.myposterapp.canvas.model

import de.sellato.myposterapp.core.common.util.SizeF

class SingleCanvasProductSize(private val size: SizeF) : CanvasProductSize {
    override fun getSizeForPage(pageNumber: Int): SizeF {
        return size
    }
}
