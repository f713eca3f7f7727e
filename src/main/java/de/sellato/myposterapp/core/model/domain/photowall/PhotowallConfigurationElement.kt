/*
 * Describes one slot of a photowall: its position and extent, format, material, optional frame and
 * mat, and an optional photo. It can be serialized and parcelled, and toPhotowallElement reduces
 * it to type identifiers.
 */
package de.sellato.myposterapp.core.model.domain.photowall

import android.os.Parcelable
import de.sellato.myposterapp.core.common.util.Size
import de.sellato.myposterapp.core.model.domain.Format
import de.sellato.myposterapp.core.model.domain.FrameType
import de.sellato.myposterapp.core.model.domain.Mat
import de.sellato.myposterapp.core.model.domain.Material
import de.sellato.myposterapp.core.model.domain.MaterialOption
import de.sellato.myposterapp.core.model.domain.Photo
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

@Serializable
@Parcelize
data class PhotowallConfigurationElement(
  val id: Long,
  val x: Int,
  val y: Int,
  val width: Int,
  val height: Int,
  val photoFormat: Format,
  val material: Material,
  val materialOption: MaterialOption,
  val frameType: FrameType?,
  val mat: Mat?,
  val matSize: Int,
  val isEmpty: Boolean,
  val photo: Photo?,
) : Parcelable {
  /**
   * Frame front width plus mat size minus 4.5, or 0.0 when there is no frame type, whatever the
   * mat size. Example: frontWidth 2 and matSize 5 give 2.5.
   */
  fun getFramingWidth() = frameType?.let { it.frontWidth + matSize - 4.5 } ?: 0.0

  /**
   * Passes isFlipped to the format size's flip, so it follows the slot's orientation.
   */
  val photoSize: Size get() = photoFormat.size.flip(isFlipped)

  fun getSize(): Size = Size(width, height)

  /**
   * True only when strictly taller than wide, so a square slot is not flipped.
   */
  val isFlipped: Boolean
    get() = width < height

  /**
   * An empty slot drops its photo even if one is set.
   */
  fun toPhotowallElement(): PhotowallElement = PhotowallElement(
    x = x,
    y = y,
    width = width,
    height = height,
    materialType = material.type,
    formatType = photoFormat.type,
    frameType = frameType?.type,
    matType = mat?.type,
    matSize = matSize,
    photo = if (isEmpty) null else photo,
  )
}
