/*
 * Describes a shared album decoded from JSON and adapts it to ImageSelectionAlbum, so
 * album-selection code can handle it like other album sources. The numeric id is kept as idInt and
 * exposed as the interface's String id. Parceling writes the id, name and count, then a presence
 * flag, then the nested cover image fields inline. createFromParcel must mirror that order, or
 * every later field is misread.
 */
package de.sellato.myposterapp.core.model.domain.sharedalbums

import android.os.Parcel
import android.os.Parcelable
import de.sellato.myposterapp.core.model.domain.image.ImageProviderType
import de.sellato.myposterapp.core.model.domain.imageselection.ImageSelectionAlbum
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class SharedAlbumInfo(
    @SerialName("id") val idInt: Long,
    val name: String,
    @SerialName("image_count") val imageCount: Int,
    @SerialName("cover_image") val coverImage: SharedAlbumImage?,
) : Parcelable, ImageSelectionAlbum {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SharedAlbumInfo> = Creator()
    }

    class Creator : Parcelable.Creator<SharedAlbumInfo> {
        override fun createFromParcel(parcel: Parcel): SharedAlbumInfo {
            return SharedAlbumInfo(
                parcel.readLong(),
                parcel.readString()!!,
                parcel.readInt(),
                if (parcel.readInt() == 0) null else SharedAlbumImage.CREATOR.createFromParcel(parcel),
            )
        }

        override fun newArray(size: Int): Array<SharedAlbumInfo?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(idInt)
        dest.writeString(name)
        dest.writeInt(imageCount)
        // A leading 0/1 marks whether a cover image follows
        if (coverImage == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            coverImage.writeToParcel(dest, flags)
        }
    }

    /**
     * Converts the numeric id to text, so an idInt of 42 yields the id "42".
     */
    override val id: String
        get() = idInt.toString()
    override val title: String
        get() = name
    override val numImages: Int?
        get() = imageCount
    override val coverImageUrl: String?
        get() = coverImage?.url
    val imageProviderType: ImageProviderType
        get() = ImageProviderType.SHARED_ALBUM
    /**
     * Always null, so shared albums never report a next page.
     */
    val nextPageId: String?
        get() = null
}
