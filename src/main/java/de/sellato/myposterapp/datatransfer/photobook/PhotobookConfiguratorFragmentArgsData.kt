/*
 * Carries the configurator screen's arguments through a Parcel, and any of them may be absent.
 * writeToParcel writes the fields in a fixed order, and createFromParcel reads them back in that
 * same order. Each nullable number and the refinement type get an int flag first: 0 for null, 1
 * for present. Strings, the date and the entry type rely on the Parcel's own null handling. Adding
 * or reordering a field means changing both methods together.
 */
package de.sellato.myposterapp.datatransfer.photobook

import android.os.Parcel
import android.os.Parcelable
import de.sellato.myposterapp.canvas.model.RefinementType
import de.sellato.myposterapp.photobook.model.PhotobookEntryType
import java.util.Date

class PhotobookConfiguratorFragmentArgsData(

  val photobookId: Long? = null,
  val templateId: Long? = null,
  val pageCount: Int? = null,
  val coverImagesObjectKey: String? = null,
  val pageImagesObjectKey: String? = null,
  val uuid: String? = null,
  val dateStarted: Date? = null,

  val refinementType: RefinementType? = null,
  val articleId: String? = null,
  val accountCompositionId: Long? = null,

  val entryType: PhotobookEntryType? = null

) : Parcelable {

  /**
   * True only when none of the three identifiers is set; for example, articleId = "a" with the
   * other two null gives false.
   */
  val isDraft: Boolean get() = (photobookId == null && articleId == null && accountCompositionId == null)

  override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {

    if (photobookId == null) {
      writeInt(0)
    } else {
      writeInt(1)
      writeLong(photobookId)
    }
    if (templateId == null) {
      writeInt(0)
    } else {
      writeInt(1)
      writeLong(templateId)
    }
    if (pageCount == null) {
      writeInt(0)
    } else {
      writeInt(1)
      writeInt(pageCount)
    }
    writeString(coverImagesObjectKey)
    writeString(pageImagesObjectKey)
    writeString(uuid)
    writeSerializable(dateStarted)
    if (refinementType == null) {
      writeInt(0)
    } else {
      writeInt(1)
      // Stored by constant name; createFromParcel rebuilds it with valueOf, which throws if no
      // constant has that name.
      writeString(refinementType.name)
    }
    writeString(articleId)
    if (accountCompositionId == null) {
      writeInt(0)
    } else {
      writeInt(1)
      writeLong(accountCompositionId)
    }
    // This is the last field written, so it must stay the last one read; reading uses this class's
    // class loader to resolve the entry type.
    writeParcelable(entryType, flags)

  }

  override fun describeContents() = 0

  companion object CREATOR : Parcelable.Creator<PhotobookConfiguratorFragmentArgsData> {
    /**
     * Each argument takes exactly what the matching write produced: a flag int, then a value only
     * when the flag is nonzero.
     */
    override fun createFromParcel(parcel: Parcel): PhotobookConfiguratorFragmentArgsData {
      return PhotobookConfiguratorFragmentArgsData(
        if (parcel.readInt() == 0) null else parcel.readLong(),
        if (parcel.readInt() == 0) null else parcel.readLong(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readSerializable() as Date?,
        if (parcel.readInt() == 0) null else RefinementType.valueOf(parcel.readString()!!),
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readLong(),
        parcel.readParcelable(PhotobookConfiguratorFragmentArgsData::class.java.classLoader)
      )
    }

    override fun newArray(size: Int): Array<PhotobookConfiguratorFragmentArgsData?> {
      return arrayOfNulls(size)
    }
  }

}
