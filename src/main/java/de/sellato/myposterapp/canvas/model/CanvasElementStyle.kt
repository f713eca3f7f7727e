/*
 * A style contract whose only change is returning a style with a new refinement flag.
 */
package de.sellato.myposterapp.canvas.model

interface CanvasElementStyle<S> {
    val hasRefinement: Boolean?
    val self: S
    fun set(
        hasRefinement: Boolean?
    ): CanvasElementStyle<S>

}
