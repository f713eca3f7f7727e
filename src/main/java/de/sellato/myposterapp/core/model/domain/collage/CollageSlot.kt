/*
 * Serializable slot rectangle; JSON keys x and y map to left and top.
 */
package de.sellato.myposterapp.core.model.domain.collage

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class CollageSlot(@SerialName("x") val left: Int, @SerialName("y") val top: Int, val width: Int, val height: Int) {
  /**
   * Computed on each read: top 10, height 20 gives 30.
   */
  val bottom: Int
    get() = top + height

  val right: Int
    get() = left + width
}
