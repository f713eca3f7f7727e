/*
 * Functional interface, so a lambda can map a page number to its size.
 */
package de.sellato.myposterapp.canvas.model

import de.sellato.myposterapp.core.common.util.SizeF

fun interface CanvasProductSize {
    fun getSizeForPage(page: Int): SizeF
}
