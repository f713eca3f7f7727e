package de.sellato.myposterapp.datatransfer

import android.os.Parcel
import android.os.Parcelable
import de.sellato.myposterapp.core.model.domain.photowall.PhotowallSize

/**
 * Arguments for the photowall fragment.
 *
 * @param [type] The type of the photowall.
 * @param [size] The size of the photowall.
 * @param [materialType] The material type of the photowall.
 * @param [frameType] The frame type of the photowall.
 * @param [imagesKey] The key under which the image data is located.
 * @param [articleId] If the photowall is opened in edit mode, this is the ID of the article.
 */
data class PhotowallFragmentArgsData(
    val type: String? = null,
    val size: PhotowallSize? = null,
    val materialType: String? = null,
    val frameType: String? = null,
    val imagesKey: String? = null,
    val articleId: String? = null
) : Parcelable {

    /**
     * Edit mode depends only on articleId; any of the other fields may be null in either mode.
     */
    val isEditMode get() = articleId != null

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(type)
        // Size is written as a 0/1 presence flag, with the enum name following only when present.
        // The Creator reads it back the same way.
        if (size == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // Stored by enum name, so renaming a PhotowallSize constant makes valueOf throw on a
            // parcel written before the rename.
            parcel.writeString(size.name)
        }
        parcel.writeString(materialType)
        parcel.writeString(frameType)
        parcel.writeString(imagesKey)
        parcel.writeString(articleId)
    }

    class Creator : Parcelable.Creator<PhotowallFragmentArgsData> {
        override fun createFromParcel(parcel: Parcel): PhotowallFragmentArgsData {
            // Constructor arguments are read by position and must follow the exact order
            // writeToParcel wrote them.
            return PhotowallFragmentArgsData(
                    parcel.readString(),
                    parcel.readInt().let { sizeNotNull ->
                        if (sizeNotNull == 0) null
                        else PhotowallSize.valueOf(parcel.readString()!!)
                    },
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<PhotowallFragmentArgsData?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PhotowallFragmentArgsData> = Creator()
    }
}
