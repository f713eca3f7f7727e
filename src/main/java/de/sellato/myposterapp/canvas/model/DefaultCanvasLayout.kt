/*
 * Serializable layout record whose aspect ratio comes from its canvas.
 */
package de.sellato.myposterapp.canvas.model

import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

@Parcelize
@Serializable
class DefaultCanvasLayout(
    override val id: Long,
    override val slotCount: Int,
    override val src: String,
    override val canvas: Canvas
) : CanvasLayout {

    /**
     * Computed on each read: width 30 and height 20 give 1.5.
     */
    override val aspectRatio: Double
        get() = canvas.width / canvas.height
}
