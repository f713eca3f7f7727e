/*
 * Describes a card product: its type, width and height, the papers, refinements and punchings on
 * offer, and whether review is active. It is serializable with kotlinx.serialization and
 * Parcelable. In the parcel, each enum list is stored as a count followed by the constants' names.
 * Creator reads them back in the same order and maps each name with valueOf.
 */
package de.sellato.myposterapp.card.model

import android.os.Parcel
import android.os.Parcelable
import de.sellato.myposterapp.canvas.model.PunchingType
import de.sellato.myposterapp.canvas.model.RefinementType
import kotlinx.serialization.Serializable

@Serializable
class CardProduct(
    val type: String,
    val width: Int,
    val height: Int,
    val papers: List<String>,
    val refinements: List<RefinementType>,
    val punchings: List<PunchingType>,
    val reviewActive: Boolean
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(type)
        dest.writeInt(width)
        dest.writeInt(height)
        dest.writeStringList(papers)
        // The size goes first so the reader knows how many names to read. For example, two
        // refinements write 2 followed by two names.
        dest.writeInt(refinements.size)
        refinements.forEach { dest.writeString(it.name) }
        dest.writeInt(punchings.size)
        punchings.forEach { dest.writeString(it.name) }
        dest.writeInt(if (reviewActive) 1 else 0)
    }

    class Creator : Parcelable.Creator<CardProduct> {

        override fun createFromParcel(parcel: Parcel): CardProduct {
            // The !! throws if a null string is read. The writer only writes strings from non-null
            // properties and lists.
            val type = parcel.readString()!!
            val width = parcel.readInt()
            val height = parcel.readInt()
            val papers = parcel.createStringArrayList()!!

            val refinementsSize = parcel.readInt()
            val refinements = ArrayList<RefinementType>(refinementsSize)
            // valueOf throws IllegalArgumentException if a name matches no RefinementType
            // constant. PunchingType below behaves the same way.
            repeat(refinementsSize) { refinements.add(RefinementType.valueOf(parcel.readString()!!)) }

            val punchingsSize = parcel.readInt()
            val punchings = ArrayList<PunchingType>(punchingsSize)
            repeat(punchingsSize) { punchings.add(PunchingType.valueOf(parcel.readString()!!)) }

            val reviewActive = parcel.readInt() != 0

            return CardProduct(type, width, height, papers, refinements, punchings, reviewActive)
        }

        override fun newArray(size: Int): Array<CardProduct?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        /**
         * Exposed as a static field so Android can find the creator when unparceling.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<CardProduct> = Creator()
    }
}
