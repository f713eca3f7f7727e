/*
 * Pairs an optional drop source, which may be null, with a required drop target.
 */
package de.sellato.myposterapp.canvas.configurator

import de.sellato.myposterapp.canvas.model.CanvasPage

data class ImageDroppedOnSlotParams<P : CanvasPage<P>>(
    val source: ImageDroppedOnSlotSource<P>?,
    val target: ImageDroppedOnSlotTarget<P>
)
