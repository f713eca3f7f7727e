/*
 * Holds a canvas background as an immutable value: an image source with crop corners, rotation,
 * horizontal mirroring, an effect name and a style. The four corner fields are read together as
 * CropCoordinates, and the companion builds a background that carries only a color.
 */
package de.sellato.myposterapp.canvas.model

import android.os.Parcelable

import de.sellato.myposterapp.core.common.util.functions.ColorHelpers
import de.sellato.myposterapp.core.common.util.functions.createNumberId
import de.sellato.myposterapp.core.model.domain.CropCoordinates

import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

/**
 * Both annotations are present, so the same value can be written with kotlinx serialization and
 * passed between Android components as a Parcelable.
 */
@Serializable
@Parcelize
data class CanvasBackground(
  val id: Long?,
  val imageEntityId: Long?,
  val backgroundImageEntityId: Long?,
  val imageWidth: Int,
  val imageHeight: Int,
  val src: String,
  val x1: Double,
  val y1: Double,
  val x2: Double,
  val y2: Double,
  val rotation: Int,
  val mirrorH: Boolean,
  val effect: String,
  val style: CanvasBackgroundStyle
) : Parcelable {

  /**
   * Built anew on each read and has no backing field, so it is neither serialized nor parcelled;
   * only x1 to y2 are.
   */
  val cropCoordinates: CropCoordinates
    get() = CropCoordinates(this.x1, this.y1, this.x2, this.y2)

  companion object {
    // Plain color background: full crop, no image, fully scaled style
    fun ofColor(color: Int): CanvasBackground {
      // The int color becomes hex text in the style. Zero image sizes and an empty src stand in
      // for the missing image.
      return CanvasBackground(
        id = createNumberId(),
        imageEntityId = null,
        backgroundImageEntityId = null,
        imageWidth = 0,
        imageHeight = 0,
        src = "",
        x1 = 0.0,
        y1 = 0.0,
        x2 = 1.0,
        y2 = 1.0,
        rotation = 0,
        mirrorH = false,
        effect = "",
        style = CanvasBackgroundStyle(
          ColorHelpers.intToHex(color),
          100
        )
      )
    }
  }
}
