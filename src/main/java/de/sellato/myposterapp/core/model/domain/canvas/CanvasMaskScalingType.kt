/*
 * Lists the canvas mask scaling modes, each read and written by kotlinx serialization under its
 * lowercase name.
 */
package de.sellato.myposterapp.core.model.domain.canvas

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class CanvasMaskScalingType {
  @SerialName("free") FREE,
  @SerialName("grid") GRID,
  @SerialName("spread") SPREAD,
  @SerialName("uniform") UNIFORM
}
