/*
 * Parcels a required template id followed by an optional orientation, and CREATOR reads them back
 * in that order.
 */
package de.sellato.myposterapp.core.datatransfer

import android.os.Parcel
import android.os.Parcelable
import de.sellato.myposterapp.core.type.domain.photobook.PhotobookOrientation

class PhotobookTypeSelectionFragmentArgsData(
  val selectedTemplateId: Int,
  val selectedOrientation: PhotobookOrientation?
) : Parcelable {
  override fun describeContents(): Int = 0

  override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
    writeInt(selectedTemplateId)
    // A 1 flag precedes the orientation's constant name, and a lone 0 stands for null. The reader
    // calls PhotobookOrientation.valueOf only after a non-zero flag, so the written name must
    // match a constant.
    if (selectedOrientation != null) {
      writeInt(1)
      writeString(selectedOrientation.name)
    } else {
      writeInt(0)
    }
  }

  companion object {
    @JvmField
    val CREATOR = object : Parcelable.Creator<PhotobookTypeSelectionFragmentArgsData> {
      override fun createFromParcel(source: Parcel): PhotobookTypeSelectionFragmentArgsData = with(source) {
        PhotobookTypeSelectionFragmentArgsData(
          readInt(),
          if (readInt() != 0) PhotobookOrientation.valueOf(readString()) else null
        )
      }

      override fun newArray(size: Int): Array<PhotobookTypeSelectionFragmentArgsData?> = arrayOfNulls(size)
    }
  }
}
