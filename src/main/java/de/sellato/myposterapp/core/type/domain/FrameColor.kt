/*
 * Colour categories of a frame type, which Gson reads from the lowercase JSON keys.
 */
package de.sellato.myposterapp.core.type.domain

import com.google.gson.annotations.SerializedName

enum class FrameColor {
  @SerializedName("black")
  BLACK,
  @SerializedName("white")
  WHITE,
  @SerializedName("wooden")
  WOODEN,
  @SerializedName("metallic")
  METALLIC,
  @SerializedName("colorful")
  COLORFUL,
}
