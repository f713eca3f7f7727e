/*
 * Style categories of a frame type, which Gson maps from each lowercase JSON key to its constant.
 */
package de.sellato.myposterapp.core.type.domain

import com.google.gson.annotations.SerializedName

enum class FrameStyle {
  @SerializedName("modern")
  MODERN,
  @SerializedName("vintage")
  VINTAGE,
  @SerializedName("creative")
  CREATIVE,
  @SerializedName("rustic")
  RUSTIC,
  @SerializedName("noble")
  NOBLE,
  @SerializedName("round")
  ROUND,
}
