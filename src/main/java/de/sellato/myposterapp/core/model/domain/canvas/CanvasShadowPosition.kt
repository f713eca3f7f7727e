/*
 * Names the four corners a canvas shadow can sit at, each serialized as a hyphenated lowercase
 * name such as top-left.
 */
package de.sellato.myposterapp.core.model.domain.canvas

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class CanvasShadowPosition {
  @SerialName("top-left") TOP_LEFT,
  @SerialName("top-right") TOP_RIGHT,
  @SerialName("bottom-left") BOTTOM_LEFT,
  @SerialName("bottom-right") BOTTOM_RIGHT
}
