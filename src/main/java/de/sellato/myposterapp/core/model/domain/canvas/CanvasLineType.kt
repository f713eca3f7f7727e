/*
 * Enumerates the stroke styles a canvas line can have, each serialized under its lowercase name.
 */
package de.sellato.myposterapp.core.model.domain.canvas

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class CanvasLineType {
  @SerialName("solid") SOLID,
  @SerialName("dotted") DOTTED,
  @SerialName("dashed") DASHED
}
