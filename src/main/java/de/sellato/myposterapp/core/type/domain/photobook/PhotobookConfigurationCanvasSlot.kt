/*
 * Describes one slot on a photobook canvas: its position and layer, original and current geometry,
 * rotation, mask, style, and optionally a frame, a photo and an image-fit value. Gson fills it
 * from JSON through the serialized names. Android moves it between components as a Parcel, where
 * writeToParcel and CREATOR must handle fields in the same order. toCanvasSlot turns it into a
 * PhotobookCanvasSlot, rebuilding the attached photo as a PhotobookCanvasSlotImage.
 */
package de.sellato.myposterapp.core.type.domain.photobook

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import de.sellato.myposterapp.core.type.domain.ImageProviderType
import de.sellato.myposterapp.core.type.domain.Photo

data class PhotobookConfigurationCanvasSlot(@SerializedName("id") val id: Int,
                                            @SerializedName("x") val x: Double,
                                            @SerializedName("y") val y: Double,
                                            @SerializedName("z") val z: Int,
                                            @SerializedName("xOriginal") val xOriginal: Double,
                                            @SerializedName("yOriginal") val yOriginal: Double,
                                            @SerializedName("width") val width: Double,
                                            @SerializedName("height") val height: Double,
                                            @SerializedName("widthOriginal") val widthOriginal: Double,
                                            @SerializedName("heightOriginal") val heightOriginal: Double,
                                            @SerializedName("rotation") val rotation: Double,
                                            @SerializedName("mask") val mask: String,
                                            @SerializedName("scalingType") val scalingType: PhotobookMaskScalingType,
                                            @SerializedName("style") val style: PhotobookCanvasSlotStyle,
                                            @SerializedName("frame") val frame: PhotobookCanvasSlotFrame?,
                                            @SerializedName("photo") val photo: Photo?,
                                            @SerializedName("imageFit") val imageFit: Double?) : Parcelable {
  // A slot with a background but no photo still counts as filled; only a missing photo together
  // with no background makes it empty.
  val isEmpty: Boolean
    get() = photo == null && !style.hasBackground

  // For example, a width of 200 and a height of 100 give 2.0; a height of zero yields Infinity or
  // NaN, because Double division does not throw.
  val aspectRatio: Double
    get() = width / height

  // A framed slot lets the image shrink to half size, while an unframed one stops at full size.
  val minZoom: Double
    get() = if (frame == null) 1.0 else 0.5

  companion object {
    @JvmField
    val CREATOR = object : Parcelable.Creator<PhotobookConfigurationCanvasSlot> {
      // Reads fields in exactly the order writeToParcel wrote them. The mask and scaling-type
      // strings must be present, or !! throws. An unknown scaling-type name makes enumValueOf
      // throw. Each nullable field is preceded by an int flag, where nonzero means a value
      // follows.
      override fun createFromParcel(parcel: Parcel) = PhotobookConfigurationCanvasSlot(parcel.readInt(), parcel.readDouble(), parcel.readDouble(), parcel.readInt(), parcel.readDouble(),
                                                                                       parcel.readDouble(), parcel.readDouble(), parcel.readDouble(), parcel.readDouble(), parcel.readDouble(),
                                                                                       parcel.readDouble(), parcel.readString()!!, enumValueOf<PhotobookMaskScalingType>(parcel.readString()!!), PhotobookCanvasSlotStyle.CREATOR.createFromParcel(parcel),
                                                                                       if (parcel.readInt() != 0) PhotobookCanvasSlotFrame.CREATOR.createFromParcel(parcel) else null,
                                                                                       if (parcel.readInt() != 0) Photo.CREATOR.createFromParcel(parcel) else null,
                                                                                       if (parcel.readInt() != 0) parcel.readDouble() else null)

      override fun newArray(size: Int) = arrayOfNulls<PhotobookConfigurationCanvasSlot>(size)
    }
  }

  override fun describeContents() = 0

  // The write order here is the read contract for CREATOR, so reordering or adding a field means
  // changing both together.
  override fun writeToParcel(parcel: Parcel, i: Int) = parcel.run {
    writeInt(id)
    writeDouble(x)
    writeDouble(y)
    writeInt(z)
    writeDouble(xOriginal)
    writeDouble(yOriginal)
    writeDouble(width)
    writeDouble(height)
    writeDouble(widthOriginal)
    writeDouble(heightOriginal)
    writeDouble(rotation)
    writeString(mask)
    writeString(scalingType.name)

    // Style is never null, so it is written without a presence flag and read back directly by its
    // own CREATOR.
    style.writeToParcel(parcel, 0)

    // Writes flag 1 followed by the frame, or only 0 when there is no frame; photo and imageFit
    // below use the same scheme.
    frame?.let {
      writeInt(1)
      it.writeToParcel(parcel, 0)
    } ?: writeInt(0)

    photo?.let {
      writeInt(1)
      it.writeToParcel(parcel, 0)
    } ?: writeInt(0)

    imageFit?.let {
      writeInt(1)
      writeDouble(it)
    } ?: writeInt(0)
  }

  // Without a photo, the resulting slot gets a null image; every other value is copied across
  // unchanged.
  fun toCanvasSlot(): PhotobookCanvasSlot {
    var image: PhotobookCanvasSlotImage? = null

    photo?.let {
      var imageId: Int? = null
      var uploadId: String? = null
      val fileName = ""
      val isFromLibrary = false

      // Images stored at the service are referenced by numeric id, all others by their upload id
      if (it.image.providerType == ImageProviderType.SELLATO || it.image.providerType == ImageProviderType.CUSTOMER_ACCOUNT) {
        // Throws NumberFormatException if the id of an image from one of these providers is not a
        // plain integer.
        imageId = Integer.parseInt(it.image.id)
      } else {
        uploadId = it.image.uploadId
      }

      // Quarter-turn counts become degrees, so 3 rotations give 270.0. Exactly one of imageId and
      // uploadId is set, depending on the branch above.
      image = PhotobookCanvasSlotImage(null,
                                       imageId,
                                       it.image.size.width,
                                       it.image.size.height,
                                       fileName,
                                       it.cropCoordinates.left,
                                       it.cropCoordinates.top,
                                       it.cropCoordinates.right,
                                       it.cropCoordinates.bottom,
                                       90.0 * it.rotations,
                                       it.mirrorH,
                                       "",
                                       isFromLibrary,
                                       uploadId)
    }

    // Frame comes before style in this constructor, the reverse of their order in this class.
    return PhotobookCanvasSlot(id,
                               x,
                               y,
                               z,
                               xOriginal,
                               yOriginal,
                               width,
                               height,
                               widthOriginal,
                               heightOriginal,
                               rotation,
                               mask,
                               scalingType,
                               frame,
                               style,
                               image)
  }
}
