/*
 * Line end cap styles, serialized under the lowercase names given below.
 */
package de.sellato.myposterapp.core.model.domain.canvas

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class CanvasLineCap {
	@SerialName("butt")
	BUTT,

	@SerialName("round")
	ROUND
}
