/*
 * Carries the template overview screen's arguments through a Parcel. Each of the four nullable
 * fields gets a 0/1 flag before its value, and the two booleans are written as ints.
 * createFromParcel reads those values in the same order and rebuilds the orientation and
 * refinement type from their enum names.
 */
package de.sellato.myposterapp.datatransfer.photobook

import android.os.Parcel
import android.os.Parcelable
import de.sellato.myposterapp.canvas.model.RefinementType
import de.sellato.myposterapp.photobook.model.PhotobookOrientation

/**
 * isApplyTemplateWarningEnabled defaults to isReturnResultMode when the caller leaves it out, so
 * both are true or both false unless it is passed explicitly.
 */
class PhotobookTemplateOverviewFragmentArgsData(
  val orientation: PhotobookOrientation?,
  val selectedTemplateId: Long?,

  val entryModePhotobookId: Long?,
  val refinementType: RefinementType?,
  val isReturnResultMode: Boolean,
  val isApplyTemplateWarningEnabled: Boolean = isReturnResultMode
) : Parcelable {

  override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {

    if (orientation == null) {
      writeInt(0)
    } else {
      writeInt(1)
      writeString(orientation.name)
    }
    if (selectedTemplateId == null) {
      writeInt(0)
    } else {
      writeInt(1)
      writeLong(selectedTemplateId)
    }
    // A photobook id of 0 is still written with flag 1, so only null is restored as null.
    if (entryModePhotobookId == null) {
      writeInt(0)
    } else {
      writeInt(1)
      writeLong(entryModePhotobookId)
    }
    if (refinementType == null) {
      writeInt(0)
    } else {
      writeInt(1)
      writeString(refinementType.name)
    }
    writeInt(if (isReturnResultMode) 1 else 0)
    // Written after isReturnResultMode. The creator passes both values explicitly, so the
    // constructor default does not apply on restore, and a restored instance keeps whatever value
    // was written.
    writeInt(if (isApplyTemplateWarningEnabled) 1 else 0)
  }

  override fun describeContents() = 0

  companion object CREATOR : Parcelable.Creator<PhotobookTemplateOverviewFragmentArgsData> {
    override fun createFromParcel(parcel: Parcel): PhotobookTemplateOverviewFragmentArgsData {
      return PhotobookTemplateOverviewFragmentArgsData(
        if (parcel.readInt() == 0) null else PhotobookOrientation.valueOf(parcel.readString()!!),
        if (parcel.readInt() == 0) null else parcel.readLong(),
        if (parcel.readInt() == 0) null else parcel.readLong(),
        if (parcel.readInt() == 0) null else RefinementType.valueOf(parcel.readString()!!),
        parcel.readInt() != 0,
        parcel.readInt() != 0
      )
    }

    override fun newArray(size: Int): Array<PhotobookTemplateOverviewFragmentArgsData?> {
      return arrayOfNulls(size)
    }
  }
}
