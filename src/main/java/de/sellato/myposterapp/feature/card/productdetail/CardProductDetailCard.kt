/*
 * Carries a card's id, type, product type and format between screens as a Parcelable, and fromCard
 * builds it from a CardDetail. The parcel holds a long, two strings and two ints in a fixed order,
 * which writeToParcel and CREATOR must keep in step.
 */
package de.sellato.myposterapp.feature.card.productdetail

import android.os.Parcel
import android.os.Parcelable
import de.sellato.myposterapp.card.model.CardDetail
import de.sellato.myposterapp.core.model.domain.Format

/**
 * The card type choice shown on the card product detail; written with its own writeToParcel and
 * read back through CREATOR.
 */
data class CardProductDetailCard(
    val cardId: Long,
    val cardType: String,
    val productType: String,
    val format: Format
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(cardId)
        dest.writeString(cardType)
        dest.writeString(productType)
        // Format is written as width and then height. createFromParcel reads them back in the same
        // order because Kotlin evaluates constructor arguments left to right.
        dest.writeInt(format.width)
        dest.writeInt(format.height)
    }

    companion object {
        fun fromCard(card: CardDetail) = CardProductDetailCard(
            cardId = card.id,
            cardType = card.type,
            productType = card.productType,
            format = Format(card.width, card.height)
        )

        @JvmField
        val CREATOR = object : Parcelable.Creator<CardProductDetailCard> {
            // Each !! throws if the parcel holds null at that position. writeToParcel cannot write
            // null there, because both string fields are non-null.
            override fun createFromParcel(parcel: Parcel) = CardProductDetailCard(
                parcel.readLong(),
                parcel.readString()!!,
                parcel.readString()!!,
                Format(parcel.readInt(), parcel.readInt())
            )

            override fun newArray(size: Int): Array<CardProductDetailCard?> = arrayOfNulls(size)
        }
    }
}
