/*
 * A canvas page holding a current and an optional initial canvas, able to report whether its slot
 * layout still matches the initial one.
 */
package de.sellato.myposterapp.canvas.model

import de.sellato.myposterapp.core.common.util.SizeF

interface CanvasPage<P : Any> {
    val id: Long
    val canvasReferenceSize: Double

    val canvas: ConfigurationCanvas
    val initialCanvas: ConfigurationCanvas?

    val canvasSize: SizeF

    val self: P

    /**
     * Matches only when both slot lists have equal size and each slot, paired in order, keeps its
     * original x and y; a null initial canvas counts as empty.
     */
    fun isInitialLayout(): Boolean {
        val slots = canvas.slots
        val initialSlots = initialCanvas?.slots.orEmpty()
        return slots.size == initialSlots.size &&
            slots.zip(initialSlots).all { (slot, initialSlot) -> slot.xOriginal == initialSlot.xOriginal && slot.yOriginal == initialSlot.yOriginal }
    }

    fun set(canvas: ConfigurationCanvas?): CanvasPage<P>
}
