/*
 * Groups three surcharge lists, for papers, punchings and refinements. Each list is parcelled one
 * after another. For serialization, each list goes through CardSurchargeMapSerializer rather than
 * the generated default. Because the three lists share one parcel stream, their write order and
 * read order must stay identical.
 */
package de.sellato.myposterapp.card.model

import android.os.Parcel
import android.os.Parcelable
import de.sellato.myposterapp.card.model.serialization.CardSurchargeMapSerializer
import kotlinx.serialization.Serializable

@Serializable
class CardSurcharges(
    @Serializable(with = CardSurchargeMapSerializer::class)
    val papers: CardSurchargeMap,
    @Serializable(with = CardSurchargeMapSerializer::class)
    val punchings: CardSurchargeMap,
    @Serializable(with = CardSurchargeMapSerializer::class)
    val refinements: CardSurchargeMap,
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Each list writes its own count prefix first, so the lists can sit back to back; for example,
     * papers with 2 entries, no punchings and 1 refinement give 2, two string/double pairs, 0, 1,
     * one pair.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        papers.writeToParcel(parcel, flags)
        punchings.writeToParcel(parcel, flags)
        refinements.writeToParcel(parcel, flags)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<CardSurcharges> {
            override fun createFromParcel(parcel: Parcel): CardSurcharges {
                // Kotlin evaluates the arguments left to right, so the three reads fill papers,
                // punchings and refinements in the same order they were written.
                return CardSurcharges(
                    CardSurchargeMap.CREATOR.createFromParcel(parcel),
                    CardSurchargeMap.CREATOR.createFromParcel(parcel),
                    CardSurchargeMap.CREATOR.createFromParcel(parcel)
                )
            }

            override fun newArray(size: Int): Array<CardSurcharges?> {
                return arrayOfNulls(size)
            }
        }
    }
}
