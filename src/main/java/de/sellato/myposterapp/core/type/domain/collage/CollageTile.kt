/*
 * Describes one collage tile: the rectangle it covers, an optional image with its crop and
 * rotation count, readable by Gson and passable through a Parcel.
 */
package de.sellato.myposterapp.core.type.domain.collage

import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import de.sellato.myposterapp.core.type.domain.CropCoordinates
import de.sellato.myposterapp.core.type.domain.Image
import de.sellato.myposterapp.core.type.util.Rect

import kotlinx.parcelize.Parcelize

/**
 * When reading, Gson accepts the crop data under either "cropCoordinates" or "cropRect".
 */
@Parcelize
data class CollageTile(
  @SerializedName("rect") val rect: Rect,
  @SerializedName("image") val image: Image?,
  @SerializedName("cropCoordinates", alternate = ["cropRect"]) val cropCoordinates: CropCoordinates?,
  @SerializedName("rotations") val rotations: Int
) : Parcelable {
  /**
   * Built from the rect's string form, so tiles with equal rects share an id.
   */
  val id: String
    get() = rect.toString()
}
