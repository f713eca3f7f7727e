/*
 * Models a line on the canvas as an immutable value that can be serialized and sent through
 * Android parcels; editability, scaling kind and aspect ratio are derived, and set returns an
 * edited copy.
 */
package de.sellato.myposterapp.canvas.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Parcelize
@Serializable
data class CanvasLine(
    override val id: Long,
    override val x: Double,
    override val y: Double,
    override val z: Int,
    override val width: Double,
    override val height: Double,
    override val rotation: Double,
    @SerialName("scalingType") override val layoutScalingType: CanvasLayoutScalingType,
    override val style: CanvasLineStyle,
) : CanvasElement<CanvasLine, CanvasLineStyle>, Parcelable {
    override val editable: Boolean
        get() = false

    override val self: CanvasLine
        get() = this
    override val sizeScalingType: CanvasSizeScalingType
        get() = CanvasSizeScalingType.Line
    /**
     * A height of 0 gives Infinity, or NaN if width is also 0, since Double division does not
     * throw.
     */
    override val aspectRatio: Double
        get() = (width / height)

    override fun set(
        newX: Double?,
        newY: Double?,
        newZ: Int?,
        newWidth: Double?,
        newHeight: Double?,
        newRotation: Double?,
        newStyle: CanvasElementStyle<*>?,
    ): CanvasElement<CanvasLine, CanvasLineStyle> {
        // Each null argument keeps the current value; a style that is not a CanvasLineStyle also
        // falls back to the current one.
        return this.copy(
            x = newX ?: x,
            y = newY ?: y,
            z = newZ ?: z,
            width = newWidth ?: width,
            height = newHeight ?: height,
            rotation = newRotation ?: rotation,
            style = newStyle as? CanvasLineStyle ?: style,
        )
    }
}
