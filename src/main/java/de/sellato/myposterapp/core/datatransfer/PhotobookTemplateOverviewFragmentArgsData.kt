/*
 * Parcels an optional orientation, an optional selected template id, an optional photobook id and
 * a configurator flag. Each nullable field is written as a presence int of 1 followed by its
 * value, or a single 0. createFromParcel consumes them in the same order.
 */
package de.sellato.myposterapp.core.datatransfer

import android.os.Parcel
import android.os.Parcelable
import de.sellato.myposterapp.core.type.domain.photobook.PhotobookOrientation

class PhotobookTemplateOverviewFragmentArgsData(
  val orientation: PhotobookOrientation?,
  val selectedTemplateId: Int?,
  val entryModePhotobookId: Int?,
  val isConfiguratorMode: Boolean
) : Parcelable {
  override fun describeContents(): Int = 0

  /**
   * For example, orientation null, selectedTemplateId 7, entryModePhotobookId null and
   * isConfiguratorMode true are written as the ints 0, 1, 7, 0, 1.
   */
  override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
    if (orientation != null) {
      writeInt(1)
      writeString(orientation.name)
    } else {
      writeInt(0)
    }
    if (selectedTemplateId != null) {
      writeInt(1)
      writeInt(selectedTemplateId)
    } else {
      writeInt(0)
    }
    if (entryModePhotobookId != null) {
      writeInt(1)
      writeInt(entryModePhotobookId)
    } else {
      writeInt(0)
    }
    writeInt(if (isConfiguratorMode) 1 else 0)
  }

  companion object {
    @JvmField
    val CREATOR = object : Parcelable.Creator<PhotobookTemplateOverviewFragmentArgsData> {
      override fun createFromParcel(source: Parcel): PhotobookTemplateOverviewFragmentArgsData = with(source) {
        PhotobookTemplateOverviewFragmentArgsData(
          if (readInt() != 0) PhotobookOrientation.valueOf(readString()) else null,
          if (readInt() != 0) readInt() else null,
          if (readInt() != 0) readInt() else null,
          readInt() != 0
        )
      }

      override fun newArray(size: Int): Array<PhotobookTemplateOverviewFragmentArgsData?> = arrayOfNulls(size)
    }
  }
}
