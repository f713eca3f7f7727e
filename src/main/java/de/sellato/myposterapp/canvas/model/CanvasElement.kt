/*
 * A positioned, rotated and z-ordered canvas element that changes only through one `set` taking
 * optional fields. `size` bundles width and height, and `setHasRefinement` sends a style change
 * through `style.set`.
 */
package de.sellato.myposterapp.canvas.model

import de.sellato.myposterapp.core.common.util.SizeF

interface CanvasElement<C, S> {
    val id: Long
    val x: Double
    val y: Double
    val z: Int
    val rotation: Double
    val width: Double
    val height: Double
    val size: SizeF
        get() = SizeF(
            width = width,
            height = height
        )
    val aspectRatio: Double
    val layoutScalingType: CanvasLayoutScalingType
    val sizeScalingType: CanvasSizeScalingType
    val style: CanvasElementStyle<S>
    val editable: Boolean
    val self: C
    fun set(
        x: Double? = null,
        y: Double? = null,
        z: Int? = null,
        width: Double? = null,
        height: Double? = null,
        rotation: Double? = null,
        style: CanvasElementStyle<*>? = null
    ): CanvasElement<C, S>
    /**
     * Only the style argument is passed, so every other field goes to `set` as null.
     */
    fun setHasRefinement(hasRefinement: Boolean) =
        set(
            style = style.set(hasRefinement)
        )
}
