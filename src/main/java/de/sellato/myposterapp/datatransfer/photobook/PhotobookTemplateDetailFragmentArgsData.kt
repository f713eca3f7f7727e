/*
 * Moves the template detail screen's arguments through a Parcel. Nullable fields are written
 * behind a 0/1 presence flag and the three booleans are written as ints, then every value is read
 * back in exactly the write order. The orientation and refinement type travel as enum names and
 * are rebuilt with valueOf.
 */
package de.sellato.myposterapp.datatransfer.photobook

import android.os.Parcel
import android.os.Parcelable
import de.sellato.myposterapp.canvas.model.RefinementType
import de.sellato.myposterapp.photobook.model.PhotobookOrientation

class PhotobookTemplateDetailFragmentArgsData(
  val orientation: PhotobookOrientation?,
  val templateId: Long,
  val photobookId: Long?,
  val refinementType: RefinementType?,
  val isSelected: Boolean,
  val isReturnResultMode: Boolean,
  val isApplyTemplateWarningEnabled: Boolean
) : Parcelable {

  override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {

    if (orientation == null) {
      writeInt(0)
    } else {
      writeInt(1)
      writeString(orientation.name)
    }
    // templateId cannot be null, so it is written without a flag and read directly with readLong.
    writeLong(templateId)
    if (photobookId == null) {
      writeInt(0)
    } else {
      writeInt(1)
      writeLong(photobookId)
    }
    if (refinementType == null) {
      writeInt(0)
    } else {
      writeInt(1)
      writeString(refinementType.name)
    }
    // Booleans go out as 1 or 0, and createFromParcel treats any nonzero int as true, in the order
    // selected, return-result, warning.
    writeInt(if (isSelected) 1 else 0)
    writeInt(if (isReturnResultMode) 1 else 0)
    writeInt(if (isApplyTemplateWarningEnabled) 1 else 0)

  }

  override fun describeContents() = 0

  companion object CREATOR : Parcelable.Creator<PhotobookTemplateDetailFragmentArgsData> {
    override fun createFromParcel(parcel: Parcel): PhotobookTemplateDetailFragmentArgsData {
      return PhotobookTemplateDetailFragmentArgsData(
        if (parcel.readInt() == 0) null else PhotobookOrientation.valueOf(parcel.readString()!!),
        parcel.readLong(),
        if (parcel.readInt() == 0) null else parcel.readLong(),
        if (parcel.readInt() == 0) null else RefinementType.valueOf(parcel.readString()!!),
        parcel.readInt() != 0,
        parcel.readInt() != 0,
        parcel.readInt() != 0
      )
    }

    override fun newArray(size: Int): Array<PhotobookTemplateDetailFragmentArgsData?> {
      return arrayOfNulls(size)
    }
  }
}
