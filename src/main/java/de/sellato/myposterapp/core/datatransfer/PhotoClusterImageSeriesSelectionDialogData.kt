/*
 * Bundles one picker image with the images already selected, so both can be handed to a selection
 * dialog as a Parcelable. The image is written inline first, then a count and each selected image.
 * The creator reads them in that same sequence, since no class names or field tags are stored that
 * could realign a mismatched read.
 */
package de.sellato.myposterapp.core.datatransfer

import android.os.Parcel
import android.os.Parcelable

import de.sellato.myposterapp.core.imagepicker.ImagePickerImage
import de.sellato.myposterapp.core.type.domain.Image

class PhotoClusterImageSeriesSelectionDialogData(
  val image: ImagePickerImage,
  val selectedImages: List<Image>
) : Parcelable {
  override fun describeContents() = 0

  override fun writeToParcel(dest: Parcel, flags: Int) {
    image.writeToParcel(dest, 0)
    dest.writeInt(selectedImages.size)
    selectedImages.forEach { it.writeToParcel(dest, 0) }
  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<PhotoClusterImageSeriesSelectionDialogData?> =
      object : Parcelable.Creator<PhotoClusterImageSeriesSelectionDialogData?> {
        // With two selected images the stream is image, 2, image, image; reading the count before
        // the loop tells it exactly how many Image records follow.
        override fun createFromParcel(parcel: Parcel): PhotoClusterImageSeriesSelectionDialogData {
          val image = ImagePickerImage.CREATOR.createFromParcel(parcel)
          val numSelectedImages = parcel.readInt()
          val selectedImages = ArrayList<Image>(numSelectedImages)

          for (index in 0 until numSelectedImages) {
            selectedImages.add(index, Image.CREATOR.createFromParcel(parcel))
          }

          return PhotoClusterImageSeriesSelectionDialogData(image, selectedImages)
        }

        override fun newArray(size: Int) = arrayOfNulls<PhotoClusterImageSeriesSelectionDialogData>(size)
      }
  }
}
