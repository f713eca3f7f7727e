/*
 * Models a photobook product that kotlinx.serialization decodes and that Android components pass
 * around as a Parcelable with a hand-written parcel format. writeToParcel and
 * CREATOR.createFromParcel must write and read the same fields in the same order and with the same
 * types. A field added to one must be added to the other at the matching position. Derived
 * properties expose the recommended accessories and a PhotobookInfo summary used for matching.
 */
package de.sellato.myposterapp.photobook.model

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable
import de.sellato.myposterapp.core.model.domain.Accessory
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class Photobook(
    val id: Long,
    val productId: String,
    val printing: String,
    val cover: String,
    val binding: String,
    val paper: PhotobookPaper,
    val format: String,
    val pageCountMin: Int,
    val pageCountMax: Int,
    val pageCountStep: Int,
    val priceCurrent: Double,
    val priceOriginal: Double,
    val hasSinglePages: Boolean,
    val orientation: PhotobookOrientation,
    val productionData: PhotobookProductionData,
    @SerialName("accessoryRecommendations") val accessoryRecommendationTypes: List<String>?,
    @SerialName("refinementAvailable") val isRefinementAvailable: Boolean,
    val refinements: List<PhotobookRefinement>
) : Parcelable {

    /**
     * A null recommendation list becomes an empty list, so callers always get a list, and each
     * type string is wrapped in an Accessory.
     */
    val accessoryRecommendations get() = (accessoryRecommendationTypes ?: emptyList()).map { Accessory(it) }

    val info get() = PhotobookInfo(
        printing = printing,
        cover = cover,
        binding = binding,
        paper = paper,
        format = format,
        orientation = orientation
    )

    /**
     * Only five fields are compared and orientation is not among them, so two books that differ
     * only in orientation still match.
     */
    fun matchesInfo(info: PhotobookInfo): Boolean {
        return printing == info.printing
            && cover == info.cover
            && binding == info.binding
            && paper == info.paper
            && format == info.format
    }

    companion object {

        const val PRINTING_FOTOHEFT = "fotoheft"

        @JvmField
        val CREATOR: Parcelable.Creator<Photobook> = object : Parcelable.Creator<Photobook> {

            // Each readString()!! throws if a null string is read. valueOf throws if the stored
            // enum name is not a current constant.
            override fun createFromParcel(parcel: Parcel) = Photobook(
                id = parcel.readLong(),
                productId = parcel.readString()!!,
                printing = parcel.readString()!!,
                cover = parcel.readString()!!,
                binding = parcel.readString()!!,
                paper = PhotobookPaper.valueOf(parcel.readString()!!),
                format = parcel.readString()!!,
                pageCountMin = parcel.readInt(),
                pageCountMax = parcel.readInt(),
                pageCountStep = parcel.readInt(),
                priceCurrent = parcel.readDouble(),
                priceOriginal = parcel.readDouble(),
                hasSinglePages = parcel.readInt() != 0,
                orientation = PhotobookOrientation.valueOf(parcel.readString()!!),
                productionData = parcelableCreator<PhotobookProductionData>().createFromParcel(parcel),
                accessoryRecommendationTypes = parcel.createStringArrayList(),
                isRefinementAvailable = parcel.readInt() != 0,
                refinements = List(parcel.readInt()) { PhotobookRefinement.CREATOR.createFromParcel(parcel) }
            )

            override fun newArray(size: Int): Array<Photobook?> = arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(id)
        dest.writeString(productId)
        dest.writeString(printing)
        dest.writeString(cover)
        dest.writeString(binding)
        // The enum is stored by its name so createFromParcel can restore it with valueOf.
        dest.writeString(paper.name)
        dest.writeString(format)
        dest.writeInt(pageCountMin)
        dest.writeInt(pageCountMax)
        dest.writeInt(pageCountStep)
        dest.writeDouble(priceCurrent)
        dest.writeDouble(priceOriginal)
        // Booleans are stored as 1 or 0, and the reader treats any nonzero value as true.
        dest.writeInt(if (hasSinglePages) 1 else 0)
        dest.writeString(orientation.name)
        // Production data is written inline with no marker, so the reader must call its creator at
        // exactly this position.
        productionData.writeToParcel(dest, flags)
        // A null list is written as a null marker and createStringArrayList returns null, so null
        // and empty stay distinct.
        dest.writeStringList(accessoryRecommendationTypes)
        dest.writeInt(if (isRefinementAvailable) 1 else 0)
        // The count goes first so the reader can build List(count). For example, two refinements
        // are written as 2 followed by both refinements.
        dest.writeInt(refinements.size)
        refinements.forEach { it.writeToParcel(dest, flags) }
    }
}
