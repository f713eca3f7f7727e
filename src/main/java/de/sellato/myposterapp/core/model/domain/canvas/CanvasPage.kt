/*
 * Describes an identified page that carries a canvas and a covariant self value.
 */
package de.sellato.myposterapp.core.model.domain.canvas

interface CanvasPage<out P> {
    val id: Int
    val canvas: ConfigurationCanvas
    val self: P

    fun set(canvas: ConfigurationCanvas): CanvasPage<P>
}
