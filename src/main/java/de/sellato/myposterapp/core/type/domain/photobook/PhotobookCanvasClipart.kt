/*
 * Describes one clipart item placed on a photobook canvas, with its position, stacking order,
 * size, rotation, mirroring, optional scaling type and a nested color style. Gson fills it from
 * JSON through the serialized names. As a Parcelable it writes every field in declaration order,
 * and createFromParcel reads them back in that same order. The nested style is written inline by
 * its own writeToParcel and read back by its own CREATOR, so both classes share one parcel stream.
 */
package de.sellato.myposterapp.core.type.domain.photobook

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class PhotobookCanvasClipart(
  @SerializedName("id")
  val id: Int,
  @SerializedName("clipartImageEntityId")
  private val imageEntityId: Int,
  @SerializedName("imageWidth")
  private val imageWidth: Double,
  @SerializedName("imageHeight")
  private val imageHeight: Double,
  @SerializedName("src")
  val src: String,
  @SerializedName("x")
  val x: Double,
  @SerializedName("y")
  val y: Double,
  @SerializedName("z")
  val z: Int,
  @SerializedName("width")
  val width: Double,
  @SerializedName("height")
  val height: Double,
  @SerializedName("rotation")
  val rotation: Double,
  @SerializedName("mirrorH")
  val mirrorH: Boolean,
  @SerializedName("scalingType")
  private val scalingType: PhotobookMaskScalingType?,
  @SerializedName("style")
  val style: PhotobookCanvasClipartStyle
) : Parcelable {
  /**
   * Width divided by height, for example 200.0 / 100.0 gives 2.0; a zero height yields Infinity or
   * NaN rather than an exception, because this is Double division.
   */
  val aspectRatio: Double
    get() = width / height

  override fun describeContents(): Int {
    return 0
  }

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.writeInt(id)
    parcel.writeInt(imageEntityId)
    parcel.writeDouble(imageWidth)
    parcel.writeDouble(imageHeight)
    parcel.writeString(src)
    parcel.writeDouble(x)
    parcel.writeDouble(y)
    parcel.writeInt(z)
    parcel.writeDouble(width)
    parcel.writeDouble(height)
    parcel.writeDouble(rotation)
    // The Boolean is stored as an int, 1 or 0, and read back as true for any nonzero value.
    parcel.writeInt(if (mirrorH) 1 else 0)
    // The nullable enum is written as a presence flag followed by the constant's name, so the
    // reader knows whether a string follows.
    if (scalingType != null) {
      parcel.writeInt(1)
      parcel.writeString(scalingType.name)
    } else {
      parcel.writeInt(0)
    }
    // Writes the style at the end of this stream, so it must stay last to match the read at the
    // end of createFromParcel.
    style.writeToParcel(parcel, 0)
  }

  companion object CREATOR : Parcelable.Creator<PhotobookCanvasClipart> {
    override fun createFromParcel(parcel: Parcel): PhotobookCanvasClipart {
      val id = parcel.readInt()
      val imageEntityId = parcel.readInt()
      val imageWidth = parcel.readDouble()
      val imageHeight = parcel.readDouble()
      val src = parcel.readString()!!
      val x = parcel.readDouble()
      val y = parcel.readDouble()
      val z = parcel.readInt()
      val width = parcel.readDouble()
      val height = parcel.readDouble()
      val rotation = parcel.readDouble()
      val mirrorH = parcel.readInt() != 0
      var scalingType: PhotobookMaskScalingType? = null
      if (parcel.readInt() != 0) {
        // valueOf throws if the stored name no longer matches a PhotobookMaskScalingType constant.
        scalingType = PhotobookMaskScalingType.valueOf(parcel.readString()!!)
      }
      // Reads the style from the current position, which works only because it was written last.
      val style = PhotobookCanvasClipartStyle.CREATOR.createFromParcel(parcel)
      return PhotobookCanvasClipart(
        id,
        imageEntityId,
        imageWidth,
        imageHeight,
        src,
        x,
        y,
        z,
        width,
        height,
        rotation,
        mirrorH,
        scalingType,
        style,
      )
    }

    override fun newArray(size: Int): Array<PhotobookCanvasClipart?> {
      return arrayOfNulls(size)
    }
  }
}
