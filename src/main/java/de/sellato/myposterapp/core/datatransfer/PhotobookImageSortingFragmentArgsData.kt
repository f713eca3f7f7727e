/*
 * Packs a photobook id, a template id, an image storage key and an entry type into a Parcel
 * without presence flags. CREATOR rebuilds them in the same order.
 */
package de.sellato.myposterapp.core.datatransfer

import android.os.Parcel
import android.os.Parcelable
import de.sellato.myposterapp.core.type.domain.photobook.PhotobookEntryType

class PhotobookImageSortingFragmentArgsData(
  val photobookId: Int,
  val templateId: Int,
  val imagesObjectKey: String,
  val entryType: PhotobookEntryType
) : Parcelable {
  override fun describeContents(): Int = 0

  override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
    writeInt(photobookId)
    writeInt(templateId)
    writeString(imagesObjectKey)
    // Written by constant name and restored with PhotobookEntryType.valueOf, so the name read back
    // must match an existing constant.
    writeString(entryType.name)
  }

  companion object {
    @JvmField
    val CREATOR = object : Parcelable.Creator<PhotobookImageSortingFragmentArgsData> {
      override fun createFromParcel(source: Parcel): PhotobookImageSortingFragmentArgsData = with(source) {
        PhotobookImageSortingFragmentArgsData(
          readInt(),
          readInt(),
          readString(),
          PhotobookEntryType.valueOf(readString())
        )
      }

      override fun newArray(size: Int): Array<PhotobookImageSortingFragmentArgsData?> = arrayOfNulls(size)
    }
  }
}
