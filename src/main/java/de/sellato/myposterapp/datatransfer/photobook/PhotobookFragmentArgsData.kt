/*
 * Bundles the optional values that open a photobook screen into a Parcelable, with every field
 * nullable and defaulting to null. writeToParcel and createFromParcel must handle the fields in
 * exactly the same order. Nullable ints use the presence-flag scheme, strings and the date rely on
 * the parcel's own null handling, and the entry type is nested as a Parcelable.
 */
package de.sellato.myposterapp.datatransfer.photobook

import android.os.Parcel
import android.os.Parcelable

import de.sellato.myposterapp.core.model.domain.photobook.PhotobookEntryType

import java.util.Date

class PhotobookFragmentArgsData(
    val photobookId: Int? = null,
    val templateId: Int? = null,
    val pageCount: Int? = null,
    val coverImagesObjectKey: String? = null,
    val pageImagesObjectKey: String? = null,
    val uuid: String? = null,
    val dateStarted: Date? = null,
    val articleId: String? = null,
    val accountCompositionId: Int? = null,
    val entryType: PhotobookEntryType? = null
) : Parcelable {
    /**
     * True only when neither a photobook id nor an article id is set, for example a start from
     * templateId and pageCount alone; no other field affects the result.
     */
    val isDraft: Boolean
        get() = photobookId == null && articleId == null

    // Nullable ints are written as a 0/1 presence flag followed by the value
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (photobookId == null) parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            parcel.writeInt(photobookId)
        }

        if (templateId == null) parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            parcel.writeInt(templateId)
        }

        if (pageCount == null) parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            parcel.writeInt(pageCount)
        }

        parcel.writeString(coverImagesObjectKey)
        parcel.writeString(pageImagesObjectKey)
        parcel.writeString(uuid)
        // The date goes in as a Serializable, which accepts null and is read back with
        // readSerializable and a nullable cast.
        parcel.writeSerializable(dateStarted)
        parcel.writeString(articleId)

        if (accountCompositionId == null) parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            parcel.writeInt(accountCompositionId)
        }

        // A null entryType is written as a null marker and comes back as null from readParcelable.
        parcel.writeParcelable(entryType, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PhotobookFragmentArgsData> {
        override fun createFromParcel(parcel: Parcel): PhotobookFragmentArgsData {
            // Each flag read decides whether the next int is a value: the sequence 1, 42 gives
            // photobookId 42, while a 0 gives null without consuming another int. The entry type
            // is loaded with this class's class loader.
            return PhotobookFragmentArgsData(
                photobookId = if (parcel.readInt() == 0) null else parcel.readInt(),
                templateId = if (parcel.readInt() == 0) null else parcel.readInt(),
                pageCount = if (parcel.readInt() == 0) null else parcel.readInt(),
                coverImagesObjectKey = parcel.readString(),
                pageImagesObjectKey = parcel.readString(),
                uuid = parcel.readString(),
                dateStarted = parcel.readSerializable() as Date?,
                articleId = parcel.readString(),
                accountCompositionId = if (parcel.readInt() == 0) null else parcel.readInt(),
                entryType = parcel.readParcelable(PhotobookFragmentArgsData::class.java.classLoader)
            )
        }

        override fun newArray(size: Int): Array<PhotobookFragmentArgsData?> {
            return arrayOfNulls(size)
        }
    }
}
