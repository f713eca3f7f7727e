/*
 * Pairs a drop target with an optional source; source is null when the drop has no slot origin.
 */
package de.sellato.myposterapp.core.canvas

import de.sellato.myposterapp.core.model.domain.canvas.CanvasPage

data class ImageDroppedOnSlotParams<P : CanvasPage<P>>(
    val source: ImageDroppedOnSlotSource<P>?,
    val target: ImageDroppedOnSlotTarget<P>
)
