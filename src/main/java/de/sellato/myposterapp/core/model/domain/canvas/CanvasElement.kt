/*
 * Describes a positioned, sized canvas element with a scaling type and aspect ratio. Its set
 * method takes optional new values and returns an element.
 */
package de.sellato.myposterapp.core.model.domain.canvas

interface CanvasElement<E> {
    val self: E

    val id: Int
    val x: Double
    val y: Double
    val width: Double
    val height: Double
    val scalingType: CanvasMaskScalingType
    val aspectRatio: Double

    fun set(x: Double? = null, y: Double? = null, id: Int? = null, width: Double? = null, height: Double? = null, aspectRatio: Double? = null): CanvasElement<E>
}
