/*
 * Holds one text element placed on a collage, with its content, placement (position, scale,
 * rotation) and styling (font, color, opacity, alignment, spacing), stored by Gson under each
 * annotated key.
 */
package de.sellato.myposterapp.core.type.domain.collage

import com.google.gson.annotations.SerializedName

import de.sellato.myposterapp.core.type.domain.TextAlignment
import de.sellato.myposterapp.core.type.util.PointF

/**
 * No field has a default, so Kotlin callers must pass every value.
 */
data class CollageText(
  @SerializedName("content") val content: String,
  @SerializedName("position") val position: PointF,
  @SerializedName("scale") val scale: Float,
  @SerializedName("rotation") val rotation: Float,
  @SerializedName("font") val font: CollageFont,
  @SerializedName("color") val color: Int,
  @SerializedName("opacity") val opacity: Float,
  @SerializedName("alignment") val alignment: TextAlignment,
  @SerializedName("horizontalSpacing") val horizontalSpacing: Float,
  @SerializedName("verticalSpacing") val verticalSpacing: Float
)
