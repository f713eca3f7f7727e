/*
 * Describes one card within a theme: its ids, card type, colour set, default paper and refinement,
 * preview path and default image. It can be passed through a Parcel. writeToParcel and the private
 * parcel constructor must keep the same field order. Every string is read back with a non-null
 * assertion, so a null in the parcel throws.
 */
package de.sellato.myposterapp.feature.card.themes

import android.os.Parcel
import android.os.Parcelable
import de.sellato.myposterapp.canvas.model.RefinementType

data class CardThemesGroupItem(
    val themeId: Long,
    val cardId: Long,
    val cardType: String,
    val colorSetHex: String,
    val paperTypeDefault: String,
    val refinementTypeDefault: RefinementType,
    val isRefinable: Boolean,
    val previewPath: String,
    val defaultImageWithoutTag: String
) : Parcelable {

    private constructor(parcel: Parcel) : this(
        themeId = parcel.readLong(),
        cardId = parcel.readLong(),
        cardType = parcel.readString()!!,
        colorSetHex = parcel.readString()!!,
        paperTypeDefault = parcel.readString()!!,
        refinementTypeDefault = RefinementType.valueOf(parcel.readString()!!),
        isRefinable = parcel.readInt() != 0,
        previewPath = parcel.readString()!!,
        defaultImageWithoutTag = parcel.readString()!!
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeLong(themeId)
            writeLong(cardId)
            writeString(cardType)
            writeString(colorSetHex)
            writeString(paperTypeDefault)
            // Writing the enum's name rather than its ordinal means reordering the constants does
            // not change how an item is read back.
            writeString(refinementTypeDefault.name)
            // The Boolean is encoded as 1 or 0, and the constructor reads any nonzero int as true.
            writeInt(if (isRefinable) 1 else 0)
            writeString(previewPath)
            writeString(defaultImageWithoutTag)
        }
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<CardThemesGroupItem> {
            override fun createFromParcel(parcel: Parcel) = CardThemesGroupItem(parcel)
            override fun newArray(size: Int) = arrayOfNulls<CardThemesGroupItem>(size)
        }
    }
}
