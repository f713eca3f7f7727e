/*
 * Holds optional photobook identifiers, storage keys, a start date and an entry type, and flattens
 * them into an Android Parcel and back. writeToParcel and CREATOR.createFromParcel must visit the
 * ten fields in the same order. Each nullable int and the enum is preceded by a presence int so
 * that null survives the round trip. Strings and the date go through Parcel calls that accept null
 * directly.
 */
package de.sellato.myposterapp.core.datatransfer

import android.os.Parcel
import android.os.Parcelable
import de.sellato.myposterapp.core.type.domain.photobook.PhotobookEntryType
import java.util.Date

class PhotobookFragmentArgsData(
    val photobookId: Int? = null,
    val templateId: Int? = null,
    val pageCount: Int? = null,
    val coverImagesObjectKey: String? = null,
    val pageImagesObjectKey: String? = null,
    val accountConfigurationObjectKey: String? = null,
    val uuid: String? = null,
    val dateStarted: Date? = null,
    val articleId: String? = null,
    val entryType: PhotobookEntryType? = null
) : Parcelable {

  /**
   * True only when neither photobookId nor articleId is set; for example, photobookId = 5 with
   * articleId = null gives false.
   */
  val isDraft: Boolean
    get() = photobookId == null && articleId == null

  override fun describeContents(): Int = 0

  override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
    // Writes a presence flag of 1 and then the value, or a lone 0. createFromParcel reads a second
    // int only after a non-zero flag, so leaving out a flag would shift every later field.
    if (photobookId != null) {
      writeInt(1)
      writeInt(photobookId)
    } else {
      writeInt(0)
    }
    if (templateId != null) {
      writeInt(1)
      writeInt(templateId)
    } else {
      writeInt(0)
    }
    if (pageCount != null) {
      writeInt(1)
      writeInt(pageCount)
    } else {
      writeInt(0)
    }
    writeString(coverImagesObjectKey)
    writeString(pageImagesObjectKey)
    writeString(accountConfigurationObjectKey)
    writeString(uuid)
    writeSerializable(dateStarted)
    writeString(articleId)
    if (entryType != null) {
      writeInt(1)
      writeString(entryType.name)
    } else {
      writeInt(0)
    }
  }

  companion object {
    @JvmField
    val CREATOR = object : Parcelable.Creator<PhotobookFragmentArgsData> {
      override fun createFromParcel(source: Parcel): PhotobookFragmentArgsData = with(source) {
        PhotobookFragmentArgsData(
            if (readInt() != 0) readInt() else null,
            if (readInt() != 0) readInt() else null,
            if (readInt() != 0) readInt() else null,
            readString(),
            readString(),
            readString(),
            readString(),
            readSerializable() as Date?,
            readString(),
            if (readInt() != 0) PhotobookEntryType.valueOf(readString()) else null
        )
      }

      override fun newArray(size: Int): Array<PhotobookFragmentArgsData?> = arrayOfNulls(size)
    }
  }
}
