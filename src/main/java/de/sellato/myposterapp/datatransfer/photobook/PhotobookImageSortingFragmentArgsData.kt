/*
 * Passes the image sorting screen's arguments through a Parcel, and every field is required. The
 * five values are written and read in the same fixed order. createFromParcel uses !!, so a missing
 * string or entry type fails at once instead of becoming null.
 */
package de.sellato.myposterapp.datatransfer.photobook

import android.os.Parcel
import android.os.Parcelable
import de.sellato.myposterapp.canvas.model.RefinementType
import de.sellato.myposterapp.photobook.model.PhotobookEntryType

class PhotobookImageSortingFragmentArgsData(
  val photobookId: Long,
  val templateId: Long,
  val refinementType: RefinementType,
  val imagesObjectKey: String,

  val entryType: PhotobookEntryType

) : Parcelable {

  override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
    writeLong(photobookId)
    writeLong(templateId)
    // The enum is written by name, and restoring it with valueOf needs the name to still match a
    // constant.
    writeString(refinementType.name)
    writeString(imagesObjectKey)
    writeParcelable(entryType, flags)
  }

  override fun describeContents() = 0

  companion object CREATOR : Parcelable.Creator<PhotobookImageSortingFragmentArgsData> {
    override fun createFromParcel(parcel: Parcel) = PhotobookImageSortingFragmentArgsData(
      parcel.readLong(),
      parcel.readLong(),
      RefinementType.valueOf(parcel.readString()!!),
      parcel.readString()!!,
      parcel.readParcelable<PhotobookEntryType>(PhotobookImageSortingFragmentArgsData::class.java.classLoader)!!
    )

    override fun newArray(size: Int): Array<PhotobookImageSortingFragmentArgsData?> {
      return arrayOfNulls(size)
    }
  }
}
