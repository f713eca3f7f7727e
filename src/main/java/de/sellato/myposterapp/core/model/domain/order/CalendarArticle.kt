/*
 * Represents a calendar order article. It is decoded from JSON with kotlinx.serialization and
 * passed between Android components through a hand-written Parcelable. The Parcel constructor must
 * read fields in exactly the order writeToParcel writes them. Nullable ints, configurations and
 * lists are each preceded by a 1/0 presence flag, and lists also by their size. The type string
 * falls back to the attached configuration's product when the explicit fields are null.
 */
package de.sellato.myposterapp.core.model.domain.order

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable
import de.sellato.myposterapp.core.common.serialization.DateSerializer
import de.sellato.myposterapp.core.model.domain.Photo
import de.sellato.myposterapp.core.model.domain.calendar.CalendarConfiguration
import de.sellato.myposterapp.core.model.domain.image.Image
import java.util.Date
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class CalendarArticle(
    override val id: String,
    @SerialName("configurationId") val _configurationId: Int?,
    val number: String,
    @SerialName("dateLastUpdated") @Serializable(DateSerializer::class) val _dateLastUpdated: Date?,
    val configuration: CalendarConfiguration? = null,
    @SerialName("internalId") val _internalId: String?,
    override val quantity: Int = 1,
    @SerialName("date_started") @Serializable(DateSerializer::class) val _dateStarted: Date?,
    @SerialName("usedPhotos") val _usedPhotos: List<Photo>?,
    @SerialName("unusedImages") val _unusedImages: List<Image>?,
    @SerialName("calendarType") val _calendarType: String?,
    @SerialName("formatType") val _formatType: String?
) : Article(), Parcelable {
    /**
     * Builds "calendarType-formatType", taking each part from this article's own field first and
     * from the configuration's product second; if both are null, that part appears as the text
     * null in the result.
     */
    override val type: String get() {
        return "${_calendarType ?: configuration?.product?.calendarType}-${_formatType ?: configuration?.product?.formatType}"
    }

    /**
     * Returns a new copy instead of mutating, so every other field is carried over unchanged.
     */
    override fun setQuantity(quantity: Int): Article {
        return copy(quantity = quantity)
    }

    override val isEditable: Boolean get() = true

    /**
     * Reads values in the writer's order; id and number use !!, so a parcel holding null for
     * either throws a NullPointerException.
     */
    private constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        if (parcel.readInt() != 0) parcel.readInt() else null,
        parcel.readString()!!,
        parcel.readSerializable() as Date?,
        if (parcel.readInt() != 0) CalendarConfiguration.CREATOR.createFromParcel(parcel) else null,
        parcel.readString(),
        parcel.readInt(),
        parcel.readSerializable() as Date?,
        if (parcel.readInt() != 0) {
            // The size follows the presence flag; each element is built by its Parcelize creator,
            // mirroring the per-element writeToParcel calls.
            parcel.readInt().let { size ->
                ArrayList<Photo>(size).apply {
                    repeat(size) {
                        add(parcelableCreator<Photo>().createFromParcel(parcel))
                    }
                }
            }
        } else {
            null
        },
        if (parcel.readInt() != 0) {
            parcel.readInt().let { size ->
                ArrayList<Image>(size).apply {
                    repeat(size) {
                        add(parcelableCreator<Image>().createFromParcel(parcel))
                    }
                }
            }
        } else {
            null
        },
        parcel.readString(),
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.run {
            writeString(id)
            // Writes 1 and then the value, or only 0; dropping the flag would shift every later
            // read in the Parcel constructor.
            if (_configurationId != null) {
                writeInt(1)
                writeInt(_configurationId)
            } else {
                writeInt(0)
            }
            writeString(number)
            // writeSerializable accepts a null Date directly, so no presence flag is written here.
            writeSerializable(_dateLastUpdated)

            if (configuration != null) {
                writeInt(1)
                configuration.writeToParcel(parcel, flags)
            } else {
                writeInt(0)
            }

            writeString(_internalId)
            writeInt(quantity)
            writeSerializable(_dateStarted)

            if (_usedPhotos != null) {
                writeInt(1)
                // For example, two photos produce 1, then 2, then each photo's own parcel data in
                // list order.
                writeInt(_usedPhotos.size)
                _usedPhotos.forEach {
                    it.writeToParcel(this, flags)
                }
            } else {
                writeInt(0)
            }

            if (_unusedImages != null) {
                writeInt(1)
                writeInt(_unusedImages.size)
                _unusedImages.forEach {
                    it.writeToParcel(this, flags)
                }
            } else {
                writeInt(0)
            }


            // These last two strings match the final two readString calls in the Parcel
            // constructor.
            writeString(_calendarType)
            writeString(_formatType)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<CalendarArticle> {
        override fun createFromParcel(parcel: Parcel): CalendarArticle {
            return CalendarArticle(parcel)
        }

        override fun newArray(size: Int): Array<CalendarArticle?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CalendarArticle> = Creator()
    }
}
