/*
 * Holds one photobox product read from JSON through Gson, using the keys from its SerializedName
 * annotations, and passes it between Android components as a Parcelable. The computed properties
 * rebuild the photo count, tracking key, SKU, style and accessory objects from the stored fields
 * on every access. Most of them read only the first format set, so the list must not be empty.
 * writeToParcel and createFromParcel must keep exactly the same field order.
 */
package de.sellato.myposterapp.core.type.domain.photobox

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import de.sellato.myposterapp.core.type.domain.Accessory
import de.sellato.myposterapp.core.type.domain.Format
import de.sellato.myposterapp.core.util.function.domain.photoboxSkuFrom
import de.sellato.myposterapp.core.util.function.domain.photoboxStyleFrom

data class Photobox(
    @SerializedName("type")
    val type: PhotoboxType,
    @SerializedName("material")
    val material: PhotoboxMaterial,
    @SerializedName("format_sets")
    val formatSets: List<PhotoboxFormatSet>,
    @SerializedName("production_time")
    val productionTime: Int,
    @SerializedName("is_express_available")
    val isExpressAvailable: Boolean,
    @SerializedName("accessory_recommendations")
    val accessoryRecommendationTypes: List<String>
) : Parcelable {
    /**
     * first() throws NoSuchElementException when formatSets is empty, and numPhotos, trackingType
     * and every other property built on formatSet fail the same way.
     */
    val formatSet get() = formatSets.first()

    val numPhotos get() = formatSet.quantityMax

    val sku: String get() = photoboxSkuFrom(type, material, formatSets)

    /**
     * Example: a boxed type whose first set holds 24 photos in 10x15 gives box_24_10x15, and an
     * unboxed type gives abzuege_24_10x15.
     */
    val trackingType: String get() = "${if (type.boxed) "box" else "abzuege"}_${numPhotos}_${formatSet.format.width}x${formatSet.format.height}"

    val style get() = photoboxStyleFrom(type, formatSets)

    val accessoryRecommendations: List<Accessory> get() = accessoryRecommendationTypes.map { Accessory(it) }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Enums are written by constant name, not by their JSON or toString value, so
        // createFromParcel must rebuild them with valueOf.
        parcel.writeString(type.name)
        parcel.writeString(material.name)
        parcel.writeInt(formatSets.size)
        formatSets.forEach { it.writeToParcel(parcel, 0) }
        parcel.writeInt(productionTime)
        parcel.writeInt(if (isExpressAvailable) 1 else 0)
        parcel.writeStringList(accessoryRecommendationTypes)
    }

    companion object CREATOR : Parcelable.Creator<Photobox> {
        override fun createFromParcel(parcel: Parcel): Photobox {
            val type = PhotoboxType.valueOf(parcel.readString())
            val material = PhotoboxMaterial.valueOf(parcel.readString())
            // The count written before the sets decides how many are read. A count of 0 gives an
            // empty range and an empty list.
            val formatSets = (1..parcel.readInt()).map { PhotoboxFormatSet.CREATOR.createFromParcel(parcel) }
            val productionTime = parcel.readInt()
            val isExpressAvailable = parcel.readInt() != 0
            val accessoryRecommendationTypes = parcel.createStringArrayList()

            return Photobox(type, material, formatSets, productionTime, isExpressAvailable, accessoryRecommendationTypes)
        }

        override fun newArray(size: Int) = arrayOfNulls<Photobox>(size)
    }

}
