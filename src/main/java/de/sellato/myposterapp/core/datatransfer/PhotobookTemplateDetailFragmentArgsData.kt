/*
 * Carries template display settings through a Parcel: an optional orientation, template and
 * photobook ids, a selection flag, a toolbar color int and a configurator flag. Fields are written
 * and read back in one fixed order. Presence ints mark nulls, and booleans are stored as 1 or 0,
 * with any non-zero int read back as true.
 */
package de.sellato.myposterapp.core.datatransfer

import android.os.Parcel
import android.os.Parcelable
import de.sellato.myposterapp.core.type.domain.photobook.PhotobookOrientation

class PhotobookTemplateDetailFragmentArgsData(
  val orientation: PhotobookOrientation?,
  val templateId: Int,
  val photobookId: Int?,
  val isSelected: Boolean,
  val toolbarBackgroundColor: Int,
  val isConfiguratorMode: Boolean
) : Parcelable {
  override fun describeContents(): Int = 0

  override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
    // Orientation is written as a 1 flag plus its constant name, or a lone 0. The reader calls
    // valueOf only after seeing a non-zero flag.
    if (orientation != null) {
      writeInt(1)
      writeString(orientation.name)
    } else {
      writeInt(0)
    }
    writeInt(templateId)
    if (photobookId != null) {
      writeInt(1)
      writeInt(photobookId)
    } else {
      writeInt(0)
    }
    writeInt(if (isSelected) 1 else 0)
    writeInt(toolbarBackgroundColor)
    writeInt(if (isConfiguratorMode) 1 else 0)
  }

  companion object {
    @JvmField
    val CREATOR = object : Parcelable.Creator<PhotobookTemplateDetailFragmentArgsData> {
      override fun createFromParcel(source: Parcel): PhotobookTemplateDetailFragmentArgsData = with(source) {
        PhotobookTemplateDetailFragmentArgsData(
          if (readInt() != 0) PhotobookOrientation.valueOf(readString()) else null,
          readInt(),
          if (readInt() != 0) readInt() else null,
          readInt() != 0,
          readInt(),
          readInt() != 0
        )
      }

      override fun newArray(size: Int): Array<PhotobookTemplateDetailFragmentArgsData?> = arrayOfNulls(size)
    }
  }
}
