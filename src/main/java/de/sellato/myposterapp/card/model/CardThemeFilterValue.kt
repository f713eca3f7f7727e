/*
 * Describes one theme filter option, read from serialized data under the keys active and selected
 * and passed between components as a Parcel. Its color is derived from the optional hex value.
 */
package de.sellato.myposterapp.card.model

import android.os.Parcel
import android.os.Parcelable
import de.sellato.myposterapp.core.common.util.functions.ColorHelpers
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class CardThemeFilterValue(
    val title: String,
    @SerialName("active")
    val isActive: Boolean,
    @SerialName("selected")
    val isSelected: Boolean,
    val value: String? = null
) : Parcelable {
    /**
     * Computed once at construction: a null value, or one for which hexToInt throws
     * IllegalArgumentException, leaves color null.
     */
    val color: Int? = value?.let {
        try {
            ColorHelpers.hexToInt(it)
        } catch (e: IllegalArgumentException) {
            null
        }
    }

    val id: String
        get() = title

    override fun describeContents() = 0

    /**
     * Field order must match the reads in createFromParcel; booleans travel as 1 or 0.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(title)
        dest.writeInt(if (isActive) 1 else 0)
        dest.writeInt(if (isSelected) 1 else 0)
        dest.writeString(value)
    }

    class Creator : Parcelable.Creator<CardThemeFilterValue> {
        override fun createFromParcel(parcel: Parcel): CardThemeFilterValue {
            // A null title read here fails at the !! check.
            return CardThemeFilterValue(parcel.readString()!!, parcel.readInt() != 0, parcel.readInt() != 0, parcel.readString())
        }

        override fun newArray(size: Int): Array<CardThemeFilterValue?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CardThemeFilterValue> = Creator()
    }
}
