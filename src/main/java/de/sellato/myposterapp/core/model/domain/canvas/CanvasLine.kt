/*
 * Describes a line placed on a canvas by position, stacking order z, size, rotation, scaling type
 * and style, as an immutable value that can be parcelled and serialized.
 */
package de.sellato.myposterapp.core.model.domain.canvas

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

@Parcelize
@Serializable
data class CanvasLine(
	override val id: Int,
	override val x: Double,
	override val y: Double,
	val z: Int,
	override val width: Double,
	override val height: Double,
	val rotation: Double,
	override val scalingType: CanvasMaskScalingType,
	val style: CanvasLineStyle
) : Parcelable, CanvasElement<CanvasLine> {
	override fun set(
		newX: Double?,
		newY: Double?,
		newZ: Int?,
		newWidth: Double?,
		newHeight: Double?,
		newRotation: Double?
	): CanvasElement<CanvasLine> {
		// Each null argument keeps the current value, and the result is a new instance, so this
		// one stays unchanged.
		return copy(
			x = newX ?: x,
			y = newY ?: y,
			z = newZ ?: z,
			width = newWidth ?: width,
			height = newHeight ?: height,
			rotation = newRotation ?: rotation
		)
	}

	/**
	 * This is Double division, so a zero height yields infinity or NaN instead of throwing.
	 */
	override val aspectRatio: Double
		get() = width / height

	override val self: Any
		get() = this
}
