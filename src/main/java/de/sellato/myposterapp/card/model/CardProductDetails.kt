/*
 * Carries a card product's type, size, paper and refinement choices, punchings, review flag and
 * pages, and can be both serialized with kotlinx and passed through an Android Parcel.
 * writeToParcel writes the fields in a fixed order, and CREATOR reads them back in that same
 * order. Punchings and pages are each written and read by their own class's parcel code.
 */
package de.sellato.myposterapp.card.model

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable

import de.sellato.myposterapp.canvas.model.RefinementType

import kotlinx.serialization.Serializable

@Serializable
class CardProductDetails(
    val type: String,
    val width: Int,
    val height: Int,
    val papers: List<String>,
    val refinements: List<RefinementType>,
    val punchings: List<CardProductPunching>,
    val reviewActive: Boolean,
    val pages: List<CardProductPage>,
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(type)
        dest.writeInt(width)
        dest.writeInt(height)
        dest.writeStringList(papers)
        // Lists are written as their size followed by the elements
        dest.writeInt(refinements.size)
        for (refinement in refinements) {
            // Refinements are stored by enum name. On read, valueOf throws
            // IllegalArgumentException if a name matches no RefinementType constant.
            dest.writeString(refinement.name)
        }
        dest.writeInt(punchings.size)
        for (punching in punchings) {
            punching.writeToParcel(dest, flags)
        }
        // The Boolean travels as 1 or 0, and the reader treats any nonzero value as true.
        dest.writeInt(if (reviewActive) 1 else 0)
        dest.writeInt(pages.size)
        for (page in pages) {
            page.writeToParcel(dest, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CardProductDetails> = object : Parcelable.Creator<CardProductDetails> {
            // The reads must mirror writeToParcel's order exactly, because a Parcel has no field
            // tags. Each List(n) call first reads a count n and then reads n elements. A null type
            // or paper list fails the !! check.
            override fun createFromParcel(parcel: Parcel) = CardProductDetails(
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readInt(),
                parcel.createStringArrayList()!!,
                List(parcel.readInt()) { RefinementType.valueOf(parcel.readString()!!) },
                List(parcel.readInt()) { CardProductPunching.CREATOR.createFromParcel(parcel) },
                parcel.readInt() != 0,
                List(parcel.readInt()) { parcelableCreator<CardProductPage>().createFromParcel(parcel) },
            )

            override fun newArray(size: Int): Array<CardProductDetails?> = arrayOfNulls(size)
        }
    }
}
