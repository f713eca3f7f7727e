/*
 * Describes a calendar mask's size, inset, thumb hole diameter, placement and drawable, decoded by
 * kotlinx.serialization.
 */
package de.sellato.myposterapp.calendar.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class CalendarMaskConfig(
    val width: Double,
    val height: Double,
    val nonOverlappingWidth: Double,
    val nonOverlappingHeight: Double,
    val inset: Double,
    val thumbHoleDiameter: Double,
    val position: Position,
    val drawableId: String) {

  /**
   * Serialized as the lowercase names such as "top", so any other string fails to decode.
   */
  @Serializable
  enum class Position {
    @SerialName("top") TOP,
    @SerialName("right") RIGHT,
    @SerialName("bottom") BOTTOM
  }
}
