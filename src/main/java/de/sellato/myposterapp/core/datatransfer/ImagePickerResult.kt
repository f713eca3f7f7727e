/*
 * Holds the images chosen in the picker plus an optional target id, flattened as a count, then
 * each image inline, then the id.
 */
package de.sellato.myposterapp.core.datatransfer

import android.os.Parcel
import android.os.Parcelable

import de.sellato.myposterapp.core.type.domain.Image

class ImagePickerResult(
  val images: List<Image>,
  val targetId: String? = null
) : Parcelable {
  override fun describeContents() = 0

  override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.writeInt(images.size)
    images.forEach { it.writeToParcel(dest, 0) }
    dest.writeString(targetId)
  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<ImagePickerResult?> = object : Parcelable.Creator<ImagePickerResult?> {
      // Reads the count first to size the list. Each index equals the current list size, so
      // add(index, …) appends in order; an empty list round-trips as a single 0 followed by the
      // id.
      override fun createFromParcel(parcel: Parcel): ImagePickerResult {
        val numImages = parcel.readInt()
        val images = ArrayList<Image>(numImages)

        for (index in 0 until numImages) images.add(index, Image.CREATOR.createFromParcel(parcel))

        val targetId = parcel.readString()
        return ImagePickerResult(images, targetId)
      }

      override fun newArray(size: Int) = arrayOfNulls<ImagePickerResult>(size)
    }
  }
}
