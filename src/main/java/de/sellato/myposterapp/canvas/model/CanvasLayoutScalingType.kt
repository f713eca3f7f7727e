/*
 * Names four layout scaling modes; @SerialName makes each serialize as its lowercase name, not the
 * constant.
 */
package de.sellato.myposterapp.canvas.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class CanvasLayoutScalingType {
  @SerialName("free")
  FREE,

  @SerialName("grid")
  GRID,

  @SerialName("spread")
  SPREAD,

  @SerialName("uniform")
  UNIFORM,
}
