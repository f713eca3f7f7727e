/*
 * Moves a photobook's id, its list of template options, a template id, two image storage keys, an
 * optional uuid and start date, an image count and an entry type through a Parcel. The option list
 * is stored as a count followed by each option's own parcel form. The reader rebuilds it with
 * PhotobookTemplateOption.CREATOR, so both sides depend on that class writing and reading
 * symmetrically.
 */
package de.sellato.myposterapp.core.datatransfer

import android.os.Parcel
import android.os.Parcelable
import de.sellato.myposterapp.core.type.api.photobook.PhotobookTemplateOption
import de.sellato.myposterapp.core.type.domain.photobook.PhotobookEntryType
import java.util.ArrayList
import java.util.Date

class PhotobookTemplateOptionsFragmentArgsData(
  val photobookId: Int,
  val options: List<PhotobookTemplateOption>,
  val templateId: Int,
  val coverImagesObjectKey: String,
  val pageImagesObjectKey: String,
  val uuid: String?,
  val dateStarted: Date?,
  val imageCount: Int,
  val entryType: PhotobookEntryType
) : Parcelable {
  override fun describeContents(): Int = 0

  override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
    writeInt(photobookId)
    // The count must come before the elements because the reader loops from 0 until that count.
    // For example, three options write 3 and then three option records.
    writeInt(options.size)
    options.forEach { it.writeToParcel(dest, 0) }
    writeInt(templateId)
    writeString(coverImagesObjectKey)
    writeString(pageImagesObjectKey)
    writeString(uuid)
    writeSerializable(dateStarted)
    writeInt(imageCount)
    writeString(entryType.name)
  }

  companion object {
    @JvmField
    val CREATOR = object : Parcelable.Creator<PhotobookTemplateOptionsFragmentArgsData> {
      override fun createFromParcel(source: Parcel): PhotobookTemplateOptionsFragmentArgsData = with(source) {
        PhotobookTemplateOptionsFragmentArgsData(
          readInt(),
          (0 until readInt())
            .fold(ArrayList()) { list: ArrayList<PhotobookTemplateOption>, _ ->
              list.add(PhotobookTemplateOption.CREATOR.createFromParcel(source))
              list
            }
            .toList(),
          readInt(),
          readString(),
          readString(),
          readString(),
          readSerializable() as Date?,
          readInt(),
          PhotobookEntryType.valueOf(readString())
        )
      }

      override fun newArray(size: Int): Array<PhotobookTemplateOptionsFragmentArgsData?> = arrayOfNulls(size)
    }
  }
}
