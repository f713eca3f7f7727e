/*
 * Describes one picker album and makes it Parcelable by hand. writeToParcel and createFromParcel
 * must keep the same field order, since the parcel carries no field names.
 */
package de.sellato.myposterapp.core.imagepicker

import android.os.Parcel
import android.os.Parcelable
import de.sellato.myposterapp.core.type.domain.ImageProviderType

data class ImagePickerAlbum(
    val id: String,
    val title: String,
    val coverImageUrl: String?,
    val numImages: Int?,
    val nextPageId: String?,
    val imageProviderType: ImageProviderType
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(this.id)
        dest.writeString(this.title)
        dest.writeString(this.coverImageUrl)
        // Nullable numImages goes out as a flag then the value: 12 writes 1 and 12, null writes
        // only 0, and the reader takes the second int only after a non-zero flag.
        if (numImages != null) {
            dest.writeInt(1)
            dest.writeInt(numImages)
        } else {
            dest.writeInt(0)
        }
        dest.writeString(this.nextPageId)
        // The enum travels by name and comes back through valueOf, which throws for a name the
        // enum no longer has.
        dest.writeString(imageProviderType.name)
    }

    class Creator : Parcelable.Creator<ImagePickerAlbum> {
        override fun newArray(size: Int): Array<ImagePickerAlbum?> {
            return arrayOfNulls(size)
        }

        override fun createFromParcel(source: Parcel): ImagePickerAlbum {
            return ImagePickerAlbum(
                source.readString()!!,
                source.readString()!!,
                source.readString(),
                if (source.readInt() != 0) source.readInt() else null,
                source.readString(),
                ImageProviderType.valueOf(source.readString()!!)
            )
        }
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<ImagePickerAlbum> = Creator()
    }
}
