/*
 * Holds one saved customer photobook project. It is decoded from JSON through
 * kotlinx.serialization, with two keys renamed and the date read by DateSerializer, and it can be
 * passed between Android components as a Parcelable. writeToParcel and Creator.createFromParcel
 * work only as a pair: they must handle id, name, preview, page count, date and the nested
 * PhotobookInfo in the same order.
 */
package de.sellato.myposterapp.core.model.domain.photobook.api

import android.os.Parcel
import android.os.Parcelable
import de.sellato.myposterapp.core.common.serialization.DateSerializer
import de.sellato.myposterapp.core.model.domain.account.CustomerProject
import de.sellato.myposterapp.core.model.domain.photobook.PhotobookInfo
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import java.util.Date

@Serializable
data class CustomerPhotobook(
    override val id: Int,
    override val name: String,

    @SerialName("coverPreviewSrc")
    val previewSrc: String,

    @SerialName("pagesCountWithoutCover")
    val pageCountWithoutCover: Int,
    @Serializable(with = DateSerializer::class)
    override val dateLastSaved: Date,

    val photobook: PhotobookInfo
) : Parcelable, CustomerProject {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(name)
        parcel.writeString(previewSrc)
        parcel.writeInt(pageCountWithoutCover)
        // The date is written as a Java Serializable, so the reader has to use readSerializable
        // and cast the result back to Date.
        parcel.writeSerializable(dateLastSaved)
        // PhotobookInfo is written inline with no type marker, so the reader must call
        // PhotobookInfo.CREATOR directly.
        photobook.writeToParcel(parcel, flags)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CustomerPhotobook> = Creator()
    }

    class Creator : Parcelable.Creator<CustomerPhotobook> {
        override fun createFromParcel(parcel: Parcel): CustomerPhotobook {
            // Arguments are read positionally in writeToParcel's order. The !! assertions hold
            // because both strings are non-null when written.
            return CustomerPhotobook(
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readSerializable() as Date,
                PhotobookInfo.CREATOR.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<CustomerPhotobook?> {
            return arrayOfNulls(size)
        }
    }
}
