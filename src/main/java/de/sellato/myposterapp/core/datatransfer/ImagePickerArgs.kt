/*
 * Carries the settings for an image picker screen as a Parcelable: writeToParcel flattens them in
 * a fixed order, and CREATOR rebuilds them in that same order. Booleans travel as 0 or 1, nullable
 * values are preceded by an int presence flag, and the mode and preselected result are nested
 * parcelables.
 */
package de.sellato.myposterapp.core.datatransfer

import android.os.Parcel
import android.os.Parcelable

class ImagePickerArgs(
  val mode: ImagePickerMode,
  val returnResult: Boolean,
  val maxNumImages: Int?,
  val minNumImages: Int = 1,
  val selectQuantity: Boolean = true,
  val warnIfIncomplete: Boolean = false,
  val selectedImages: ImagePickerResult? = null,
  val addToImagePool: Boolean = true,
  val targetId: String? = null,
  val areSharedAlbumsHidden: Boolean = false
) : Parcelable {
  override fun describeContents() = 0

  /**
   * Each write here must match a read of the same type at the same position in createFromParcel;
   * changing one side alone shifts every later read.
   */
  override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.writeParcelable(mode, flags)
    dest.writeInt((if (returnResult) 1 else 0))

    // Presence flag before the value: null writes only 0, while 5 writes 1 then 5, so the reader
    // knows whether a second int follows.
    if (maxNumImages != null) {
      dest.writeInt(1)
      dest.writeInt(maxNumImages)
    } else {
      dest.writeInt(0)
    }

    dest.writeInt(minNumImages)
    dest.writeInt((if (selectQuantity) 1 else 0))
    dest.writeInt((if (warnIfIncomplete) 1 else 0))

    // Written inline without a class name, which is why the reader calls ImagePickerResult.CREATOR
    // directly rather than readParcelable.
    if (selectedImages != null) {
      dest.writeInt(1)
      selectedImages.writeToParcel(dest, 0)
    } else {
      dest.writeInt(0)
    }

    dest.writeInt((if (addToImagePool) 1 else 0))
    dest.writeString(targetId)
    dest.writeInt((if (areSharedAlbumsHidden) 1 else 0))
  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<ImagePickerArgs?> = object : Parcelable.Creator<ImagePickerArgs?> {
      override fun createFromParcel(parcel: Parcel) = ImagePickerArgs(
        mode = parcel.readParcelable(ImagePickerArgs::class.java.classLoader)!!,
        returnResult = parcel.readInt() != 0,
        maxNumImages = if (parcel.readInt() != 0) parcel.readInt() else null,
        minNumImages = parcel.readInt(),
        selectQuantity = parcel.readInt() != 0,
        warnIfIncomplete = parcel.readInt() != 0,
        selectedImages = if (parcel.readInt() != 0) ImagePickerResult.CREATOR.createFromParcel(parcel) else null,
        addToImagePool = parcel.readInt() != 0,
        targetId = parcel.readString(),
        areSharedAlbumsHidden = parcel.readInt() != 0
      )

      override fun newArray(size: Int) = arrayOfNulls<ImagePickerArgs>(size)
    }
  }
}
