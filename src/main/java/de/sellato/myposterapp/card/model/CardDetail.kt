/*
 * Holds the full details of a card product and lets it be decoded by kotlinx.serialization or
 * passed between Android components as a Parcelable. writeToParcel writes the fields in a fixed
 * order, and CREATOR reads them back in that same order. Nested lists are handed to each item
 * type's own writeToParcel and CREATOR. A Parcel has no field names, so both sides must change
 * together; any mismatch shifts every later read.
 */
package de.sellato.myposterapp.card.model

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * For serialization, the key "graduation" maps onto graduations, and every other property uses its
 * own name.
 */
@Serializable
class CardDetail(
    val id: Long,
    val designId: Long,
    val type: String,
    val category: String,
    val productType: String,
    val previewPath: String,
    val defaultImage: String,
    val defaultImageWithoutRefinement: String,
    val width: Int,
    val height: Int,
    val suggestedQuantity: Int,
    @SerialName("graduation")
    val graduations: List<CardGraduation>,
    val papers: List<CardPaper>,
    val refinements: List<CardRefinement>,
    val punchings: List<CardPunching>,
    val isSamplePossible: Boolean,
) : Parcelable {
    companion object {
        @Suppress("unused")
        @JvmField
        val CREATOR: Parcelable.Creator<CardDetail> = object : Parcelable.Creator<CardDetail> {
            // Each readString()!! throws if a null string was read. writeToParcel never writes
            // one, because every String property is non-null.
            override fun createFromParcel(parcel: Parcel): CardDetail =
                CardDetail(
                    id = parcel.readLong(),
                    designId = parcel.readLong(),
                    type = parcel.readString()!!,
                    category = parcel.readString()!!,
                    productType = parcel.readString()!!,
                    previewPath = parcel.readString()!!,
                    defaultImage = parcel.readString()!!,
                    defaultImageWithoutRefinement = parcel.readString()!!,
                    width = parcel.readInt(),
                    height = parcel.readInt(),
                    suggestedQuantity = parcel.readInt(),
                    // Lists are stored as their size followed by the bare items
                    graduations = List(parcel.readInt()) { CardGraduation.CREATOR.createFromParcel(parcel) },
                    papers = List(parcel.readInt()) { CardPaper.CREATOR.createFromParcel(parcel) },
                    refinements = List(parcel.readInt()) { CardRefinement.CREATOR.createFromParcel(parcel) },
                    punchings = List(parcel.readInt()) { CardPunching.CREATOR.createFromParcel(parcel) },
                    isSamplePossible = parcel.readInt() != 0,
                )

            override fun newArray(size: Int): Array<CardDetail?> = arrayOfNulls(size)
        }
    }

    override fun describeContents() = 0
    /**
     * The order here must match createFromParcel exactly, with the same count and types of reads.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(id)
        dest.writeLong(designId)
        dest.writeString(type)
        dest.writeString(category)
        dest.writeString(productType)
        dest.writeString(previewPath)
        dest.writeString(defaultImage)
        dest.writeString(defaultImageWithoutRefinement)
        dest.writeInt(width)
        dest.writeInt(height)
        dest.writeInt(suggestedQuantity)
        // Items carry no null marker or type header, which is why the reader can call each item's
        // CREATOR directly. For example, two papers are written as the int 2 followed by two paper
        // records.
        dest.writeInt(graduations.size)
        for (graduation in graduations) graduation.writeToParcel(dest, flags)
        dest.writeInt(papers.size)
        for (paper in papers) paper.writeToParcel(dest, flags)
        dest.writeInt(refinements.size)
        for (refinement in refinements) refinement.writeToParcel(dest, flags)
        dest.writeInt(punchings.size)
        for (punching in punchings) punching.writeToParcel(dest, flags)
        // The Boolean is stored as the int 1 or 0, and the reader treats any nonzero int as true.
        dest.writeInt(if (isSamplePossible) 1 else 0)
    }
}
