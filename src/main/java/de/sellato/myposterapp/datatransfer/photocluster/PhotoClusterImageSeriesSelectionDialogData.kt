/*
 * Bundles a cluster's images, the images already selected and the number of selections still
 * allowed into one Parcelable for a dialog. writeToParcel writes each list as a count followed by
 * its elements, then the int. The Creator reads that same sequence back, because nothing in the
 * parcel marks where a list ends.
 */
package de.sellato.myposterapp.datatransfer.photocluster

import android.os.Parcel
import android.os.Parcelable

import de.sellato.myposterapp.core.model.domain.image.Image
import de.sellato.myposterapp.core.model.domain.photoclusters.PhotoClusterImage

import java.util.ArrayList

class PhotoClusterImageSeriesSelectionDialogData(images: ArrayList<PhotoClusterImage>, @JvmField val selectedImages: List<Image>, @JvmField val remainingSelectableImagesCount: Int) : Parcelable {

  /**
   * Keeps the constructor's ArrayList instance and exposes it through a read-only List type.
   */
  @JvmField
  val images: List<PhotoClusterImage> = images

  override fun describeContents() = 0

  override fun writeToParcel(dest: Parcel, flags: Int) {
    // Each list is written as its size followed by its elements
    dest.writeInt(images.size)
    for (image in images) {
      dest.writeParcelable(image, flags)
    }
    dest.writeInt(selectedImages.size)
    for (image in selectedImages) {
      dest.writeParcelable(image, flags)
    }
    dest.writeInt(remainingSelectableImagesCount)
  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<PhotoClusterImageSeriesSelectionDialogData> = Creator()
  }

  class Creator : Parcelable.Creator<PhotoClusterImageSeriesSelectionDialogData> {

    override fun createFromParcel(parcel: Parcel): PhotoClusterImageSeriesSelectionDialogData {
      // readParcelable uses this loader to resolve the element classes stored with each entry.
      val classLoader = PhotoClusterImageSeriesSelectionDialogData::class.java.classLoader
      val imagesCount = parcel.readInt()
      // For example, a count of 3 pre-sizes the list and reads exactly three elements before the
      // selected-images count.
      val images = ArrayList<PhotoClusterImage>(imagesCount)
      repeat(imagesCount) {
        images.add(parcel.readParcelable(classLoader))
      }
      val selectedImagesCount = parcel.readInt()
      val selectedImages = ArrayList<Image>(selectedImagesCount)
      repeat(selectedImagesCount) {
        selectedImages.add(parcel.readParcelable(classLoader))
      }
      // This value is read last because it was written after both lists.
      val remainingSelectableImagesCount = parcel.readInt()

      return PhotoClusterImageSeriesSelectionDialogData(images, selectedImages, remainingSelectableImagesCount)
    }

    override fun newArray(size: Int): Array<PhotoClusterImageSeriesSelectionDialogData?> = arrayOfNulls(size)
  }
}
