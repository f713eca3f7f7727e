/*
 * Holds a named group of card theme items, together with the offered card types and the current
 * theme and card type selection, and can be passed through a Parcel. writeToParcel and the private
 * parcel constructor handle the fields in the same order, so both must change together.
 */
package de.sellato.myposterapp.feature.card.themes

import android.os.Parcel
import android.os.Parcelable

@Suppress("LongParameterList")
data class CardThemesGroup(
    val name: String,
    val items: List<CardThemesGroupItem>,
    val cardTypes: List<String>,
    val selectedThemeId: Long,
    val selectedCardType: String,
    val isRefinable: Boolean
) : Parcelable {
    /**
     * This property is declared in the class body, so equals, copy and toString ignore it and it
     * is never parceled. It is rebuilt on each construction. For example, item types A, B, A with
     * selectedCardType A yield two items.
     */
    val selectedCardItems = ArrayList(items.filter { it.cardType == selectedCardType })

    private constructor(parcel: Parcel) : this(
        name = parcel.readString()!!,
        // items are stored as a count followed by each item without null markers
        items = List(parcel.readInt()) { CardThemesGroupItem.CREATOR.createFromParcel(parcel) },
        cardTypes = parcel.createStringArrayList()!!,
        selectedThemeId = parcel.readLong(),
        selectedCardType = parcel.readString()!!,
        isRefinable = parcel.readInt() != 0
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeString(name)
            // The count is written before the items, matching the List(readInt()) read in the
            // constructor.
            writeInt(items.size)
            items.forEach { it.writeToParcel(this, flags) }
            writeStringList(cardTypes)
            writeLong(selectedThemeId)
            writeString(selectedCardType)
            // The Boolean is stored as 1 or 0. Reading treats any nonzero value as true.
            writeInt(if (isRefinable) 1 else 0)
        }
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<CardThemesGroup> {
            override fun createFromParcel(parcel: Parcel) = CardThemesGroup(parcel)
            override fun newArray(size: Int) = arrayOfNulls<CardThemesGroup>(size)
        }
    }
}
