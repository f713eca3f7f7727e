/*
 * Packs the template options screen's arguments, including a list of parcelable options, into a
 * Parcel and restores them field by field in the same order. The list is written as a count
 * followed by each element, and the creator reads that count before looping over the elements, so
 * the count must come first. Required strings and parcelables are unwrapped with !!, while uuid
 * and dateStarted stay nullable.
 */
package de.sellato.myposterapp.datatransfer.photobook

import android.os.Parcel
import android.os.Parcelable
import de.sellato.myposterapp.canvas.model.RefinementType
import de.sellato.myposterapp.photobook.model.PhotobookEntryType
import de.sellato.myposterapp.photobook.model.api.PhotobookTemplateOption
import java.util.Date

class PhotobookTemplateOptionsFragmentArgsData(

  val photobookId: Long,
  val options: List<PhotobookTemplateOption>,
  val templateId: Long,
  val refinementType: RefinementType,
  val coverImagesObjectKey: String,
  val pageImagesObjectKey: String,
  val uuid: String?,
  val dateStarted: Date?,
  val imageCount: Int,

  val entryType: PhotobookEntryType

) : Parcelable {

  override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
    writeLong(photobookId)
    // The size tells createFromParcel how many elements to read; for example, three options write
    // 3 and then three parcelables.
    writeInt(options.size)
    options.forEach { writeParcelable(it, flags) }
    writeLong(templateId)
    writeString(refinementType.name)
    writeString(coverImagesObjectKey)
    writeString(pageImagesObjectKey)
    writeString(uuid)
    writeSerializable(dateStarted)
    writeInt(imageCount)
    writeParcelable(entryType, flags)
  }

  override fun describeContents() = 0

  companion object CREATOR : Parcelable.Creator<PhotobookTemplateOptionsFragmentArgsData> {
    override fun createFromParcel(parcel: Parcel): PhotobookTemplateOptionsFragmentArgsData {
      val photobookId = parcel.readLong()
      val optionsCount = parcel.readInt()
      val optionsList = ArrayList<PhotobookTemplateOption>(optionsCount)
      (optionsCount downTo 1).forEach {
        optionsList += parcel.readParcelable<PhotobookTemplateOption>(PhotobookTemplateOptionsFragmentArgsData::class.java.classLoader)!!
      }
      val templateId = parcel.readLong()
      val refinementType = RefinementType.valueOf(parcel.readString()!!)
      val coverImagesObjectKey = parcel.readString()!!
      val pageImagesObjectKey = parcel.readString()!!
      val uuid = parcel.readString()
      // writeSerializable accepts null, so a missing date comes back as null through this cast.
      val dateStarted = parcel.readSerializable() as Date?
      val imageCount = parcel.readInt()
      val entryType = parcel.readParcelable<PhotobookEntryType>(PhotobookTemplateOptionsFragmentArgsData::class.java.classLoader)!!

      return PhotobookTemplateOptionsFragmentArgsData(
        photobookId,
        optionsList,
        templateId,
        refinementType,
        coverImagesObjectKey,
        pageImagesObjectKey,
        uuid,
        dateStarted,
        imageCount,
        entryType
      )
    }

    override fun newArray(size: Int): Array<PhotobookTemplateOptionsFragmentArgsData?> {
      return arrayOfNulls(size)
    }
  }
}
