/*
 * Represents a saved card project that kotlinx.serialization can handle, with dateLastSaved
 * converted by DateSerializer, and that can also be passed through an Android Parcel.
 * writeToParcel and Creator.createFromParcel must handle the fields in exactly the same order. The
 * nullable enum and Long are each preceded by a 0/1 presence flag.
 */
package de.sellato.myposterapp.card.model

import android.os.Parcel
import android.os.Parcelable
import de.sellato.myposterapp.canvas.model.RefinementType
import de.sellato.myposterapp.core.common.serialization.DateSerializer
import de.sellato.myposterapp.core.model.domain.account.CustomerProject
import kotlinx.serialization.Serializable
import java.util.Date

@Serializable
data class CustomerCard(
    override val id: Long,
    override val name: String,
    override val previewSrc: String,
    @Serializable(with = DateSerializer::class)
    override val dateLastSaved: Date,
    val cardType: String,
    val paperType: String,
    val refinementType: RefinementType?,
    val themeId: Long?,
    val occasion: String?,
    val category: String?,
) : CustomerProject {
    /**
     * Editability depends only on cardType and occasion, which are passed to Card.isCardEditable.
     */
    fun isEditable() = Card.isCardEditable(cardType, occasion)

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(id)
        dest.writeString(name)
        dest.writeString(previewSrc)
        dest.writeSerializable(dateLastSaved)
        dest.writeString(cardType)
        dest.writeString(paperType)
        // The flag 0 means null and nothing follows it, while 1 means the enum's name string
        // follows. createFromParcel reads the flag first and rebuilds the value with valueOf, so
        // renaming a constant breaks reading older parcels.
        if (refinementType == null) dest.writeInt(0)
        else {
            dest.writeInt(1)
            dest.writeString(refinementType.name)
        }
        // This uses the same flag scheme, because writeLong cannot express null.
        if (themeId == null) dest.writeInt(0)
        else {
            dest.writeInt(1)
            dest.writeLong(themeId)
        }
        // These nullable strings are written directly, and readString gives back null for them.
        dest.writeString(occasion)
        dest.writeString(category)
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which is where Android looks for it.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<CustomerCard> = Creator()
    }

    class Creator : Parcelable.Creator<CustomerCard> {
        override fun createFromParcel(parcel: Parcel): CustomerCard {
            // The reads must mirror the write order. The !! operators throw if a null was read for
            // name, previewSrc, cardType or paperType.
            return CustomerCard(
                id = parcel.readLong(),
                name = parcel.readString()!!,
                previewSrc = parcel.readString()!!,
                dateLastSaved = parcel.readSerializable() as Date,
                cardType = parcel.readString()!!,
                paperType = parcel.readString()!!,
                refinementType = if (parcel.readInt() == 0) null else RefinementType.valueOf(parcel.readString()!!),
                themeId = if (parcel.readInt() == 0) null else parcel.readLong(),
                occasion = parcel.readString(),
                category = parcel.readString(),
            )
        }

        override fun newArray(size: Int): Array<CustomerCard?> {
            return arrayOfNulls(size)
        }
    }
}
