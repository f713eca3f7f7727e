/*
 * Holds a card price with its available graduations and surcharges, decoded through kotlinx
 * serialization and passed between Android components as a Parcelable. Each part writes and reads
 * its own parcel data, so the write order must match the read order in createFromParcel.
 */
package de.sellato.myposterapp.card.model.api

import android.os.Parcel
import android.os.Parcelable
import de.sellato.myposterapp.card.model.CardGraduations
import de.sellato.myposterapp.card.model.CardPrice
import de.sellato.myposterapp.card.model.CardSurcharges
import kotlinx.serialization.Serializable

@Serializable
class CardPriceResponsePayload(
    val price: CardPrice,
    val availableGraduations: CardGraduations,
    val availableSurcharges: CardSurcharges
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes price, graduations, then surcharges back to back with no markers, so reading depends
     * on this exact sequence.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        price.writeToParcel(dest, flags)
        availableGraduations.writeToParcel(dest, flags)
        availableSurcharges.writeToParcel(dest, flags)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CardPriceResponsePayload> = Creator()
    }

    class Creator : Parcelable.Creator<CardPriceResponsePayload> {
        override fun createFromParcel(parcel: Parcel): CardPriceResponsePayload {
            val price = CardPrice.CREATOR.createFromParcel(parcel)
            val availableGraduations = CardGraduations.CREATOR.createFromParcel(parcel)
            val availableSurcharges = CardSurcharges.CREATOR.createFromParcel(parcel)
            return CardPriceResponsePayload(price, availableGraduations, availableSurcharges)
        }

        override fun newArray(size: Int): Array<CardPriceResponsePayload?> {
            return arrayOfNulls(size)
        }
    }
}
