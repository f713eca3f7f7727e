/*
 * Holds one logo placed on the canvas as an immutable, parcelable and serializable element; set
 * applies edits by returning a copy that keeps each field whose argument is null.
 */
package de.sellato.myposterapp.canvas.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

import kotlinx.serialization.Serializable

/**
 * Both annotations let a logo travel in Android bundles and be encoded with kotlinx serialization.
 */
@Parcelize
@Serializable
data class CanvasLogo(
    override val id: Long,
    override val x: Double,
    override val y: Double,
    override val width: Double,
    override val height: Double,
    override val rotation: Double,
    val mirrorH: Boolean,
    override val style: CanvasLogoStyle,
    val src: String
) : CanvasElement<CanvasLogo, CanvasLogoStyle>, Parcelable {
    // z is ignored; id, mirrorH and src keep their current values
    override fun set(
        x: Double?,
        y: Double?,
        z: Int?,
        width: Double?,
        height: Double?,
        rotation: Double?,
        style: CanvasElementStyle<*>?
    ): CanvasElement<CanvasLogo, CanvasLogoStyle> = copy(
        x = x ?: this.x,
        y = y ?: this.y,
        width = width ?: this.width,
        height = height ?: this.height,
        rotation = rotation ?: this.rotation,
        style = style?.self as? CanvasLogoStyle ?: this.style
    )

    override val layoutScalingType: CanvasLayoutScalingType
        get() = CanvasLayoutScalingType.FREE

    /**
     * Computed from the current size on every read, so a 200 by 100 logo gives 2.0.
     */
    override val aspectRatio: Double
        get() = width / height

    /**
     * Fixed to false for every logo, whatever its style.
     */
    override val editable: Boolean
        get() = false

    override val sizeScalingType: CanvasSizeScalingType
        get() = CanvasSizeScalingType.Proportional

    /**
     * Always 0, which is why set discards its z argument.
     */
    override val z: Int
        get() = 0

    override val self: CanvasLogo
        get() = this
}
