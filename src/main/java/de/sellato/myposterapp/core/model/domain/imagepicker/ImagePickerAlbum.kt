/*
 * Holds one album shown in the image picker, implementing ImageSelectionAlbum and Android
 * Parcelable by hand. Equality, hashing and toString cover all six properties, including
 * nextPageId and imageProviderType. writeToParcel and Creator.createFromParcel must keep the same
 * field order: id, title, cover URL, a presence flag and then the count, the next page id, and the
 * provider name.
 */
package de.sellato.myposterapp.core.model.domain.imagepicker

import android.os.Parcel
import android.os.Parcelable
import de.sellato.myposterapp.core.model.domain.image.ImageProviderType
import de.sellato.myposterapp.core.model.domain.imageselection.ImageSelectionAlbum

class ImagePickerAlbum(
    override val id: String,
    override val title: String,
    override val coverImageUrl: String?,
    override val numImages: Int?,
    val nextPageId: String?,
    val imageProviderType: ImageProviderType
) : ImageSelectionAlbum, Parcelable {
    override fun describeContents() = 0

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }

        if (other !is ImagePickerAlbum) {
            return false
        }

        val album = other
        if (id != album.id) return false
        if (title != album.title) return false
        if (coverImageUrl != album.coverImageUrl) return false
        if (numImages != album.numImages) return false
        if (nextPageId != album.nextPageId) return false
        if (imageProviderType != album.imageProviderType) return false
        return true
    }

    /**
     * Folds each property in with the usual multiplier of 31, using 0 for nulls, so albums that
     * are equal by equals also get the same hash.
     */
    override fun hashCode() = run {
        var hc = 0
        hc = 31 * hc + id.hashCode()
        hc = 31 * hc + title.hashCode()
        hc = 31 * hc + (coverImageUrl?.hashCode() ?: 0)
        hc = 31 * hc + (numImages?.hashCode() ?: 0)
        hc = 31 * hc + (nextPageId?.hashCode() ?: 0)
        hc = 31 * hc + imageProviderType.hashCode()
        hc
    }

    override fun toString() =
        "ImagePickerAlbum(id=$id, title=$title, coverImageUrl=$coverImageUrl, numImages=$numImages, nextPageId=$nextPageId, imageProviderType=$imageProviderType)"

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(title)
        dest.writeString(coverImageUrl)
        // A leading 0 or 1 marks whether a count follows, because a null Int cannot be written
        // directly; a null count writes one int, while a count of 5 writes 1 and then 5.
        if (numImages == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(numImages)
        }
        dest.writeString(nextPageId)
        // Stores the enum name so valueOf can restore it; on the read side, valueOf throws if the
        // name is unknown.
        dest.writeString(imageProviderType.name)
    }

    class Creator : Parcelable.Creator<ImagePickerAlbum> {
        override fun createFromParcel(parcel: Parcel): ImagePickerAlbum {
            return ImagePickerAlbum(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString(),
                ImageProviderType.valueOf(parcel.readString()!!)
            )
        }

        override fun newArray(size: Int): Array<ImagePickerAlbum?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ImagePickerAlbum> = Creator()
    }
}
