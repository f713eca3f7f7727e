/*
 * Describes one photobook product variant, with its page-count limits, prices and production data.
 * It can be decoded from JSON through kotlinx.serialization and passed between Android components
 * as a Parcelable. Parcel writing and reading is a fixed positional sequence: writeToParcel emits
 * the fields in declaration order and CREATOR reads them back in that same order, so both sides
 * must change together.
 */
package de.sellato.myposterapp.core.model.domain.photobook

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The JSON key accessoryRecommendations fills accessoryRecommendationTypes, and that field's
 * nullable type lets it hold null.
 */
@Serializable
data class Photobook(
    val id: Int,
    val productId: Int,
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
    val pricePageCountStepCurrent: Double,
    val pricePageCountStepOriginal: Double,
    val hasSinglePages: Boolean,
    val orientation: PhotobookOrientation,
    val productionData: PhotobookProductionData,
    @SerialName("accessoryRecommendations")
    val accessoryRecommendationTypes: List<String>?
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Photobook> =
            object : Parcelable.Creator<Photobook> {
                // Enums are rebuilt from their names with valueOf, which throws on an unknown
                // name, and each readString()!! throws if a null string is read.
                override fun createFromParcel(parcel: Parcel): Photobook = Photobook(
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    PhotobookPaper.valueOf(parcel.readString()!!),
                    parcel.readString()!!,
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readDouble(),
                    parcel.readDouble(),
                    parcel.readDouble(),
                    parcel.readDouble(),
                    parcel.readInt() != 0,
                    PhotobookOrientation.valueOf(parcel.readString()!!),
                    PhotobookProductionData.CREATOR.createFromParcel(parcel),
                    parcel.createStringArrayList()
                )

                override fun newArray(size: Int): Array<Photobook?> = arrayOfNulls(size)
            }
    }

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) = with(out) {
        writeInt(id)
        writeInt(productId)
        writeString(printing)
        writeString(cover)
        writeString(binding)
        writeString(paper.name)
        writeString(format)
        writeInt(pageCountMin)
        writeInt(pageCountMax)
        writeInt(pageCountStep)
        writeDouble(priceCurrent)
        writeDouble(priceOriginal)
        writeDouble(pricePageCountStepCurrent)
        writeDouble(pricePageCountStepOriginal)
        // The Boolean is written as an Int, 1 or 0, and decoded with != 0.
        writeInt(if (hasSinglePages) 1 else 0)
        writeString(orientation.name)
        // The nested production data is written straight into the same parcel, and
        // PhotobookProductionData.CREATOR reads it back at this same position.
        productionData.writeToParcel(out, flags)
        writeStringList(accessoryRecommendationTypes)
    }
}
