/*
 * Lists the two photobook design variants, each serialized and printed as a hyphenated name such
 * as design-4.
 */
package de.sellato.myposterapp.core.model.domain.photobook

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class PhotobookDesignType {
  @SerialName("design-4")
  DESIGN_4 {
    override fun toString() = "design-4"
  },

  @SerialName("design-2")
  DESIGN_2 {
    override fun toString() = "design-2"
  }
}
