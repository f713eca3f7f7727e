/*
 * Describes a photo box product that is decoded from snake_case JSON fields and passed between
 * Android components as a Parcelable. Its derived properties are recomputed on every access, and
 * most of them read only the first format set.
 */
package de.sellato.myposterapp.core.model.domain.photobox

import android.os.Parcelable
import de.sellato.myposterapp.core.model.domain.Accessory
import de.sellato.myposterapp.core.model.domain.photobox.util.photoboxSkuFrom
import de.sellato.myposterapp.core.model.domain.photobox.util.photoboxStyleFrom
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Parcelize
@Serializable
data class Photobox(
    val type: PhotoboxType,
    val material: PhotoboxMaterial,
    @SerialName("format_sets")
    val formatSets: List<PhotoboxFormatSet>,
    @SerialName("production_time")
    val productionTime: Int,
    @SerialName("is_express_available")
    val isExpressAvailable: Boolean,
    @SerialName("accessory_recommendations")
    val accessoryRecommendationTypes: List<String>,
) : Parcelable {

    /**
     * A new Accessory list is built from the type strings on every read.
     */
    val accessoryRecommendations: List<Accessory>
        get() = accessoryRecommendationTypes.map {
            Accessory(it)
        }

    /**
     * Requires formatSets to be non-empty, otherwise first() throws; numPhotos and trackingType
     * depend on it.
     */
    val formatSet get() = formatSets.first()

    val numPhotos get() = formatSet.quantityMax

    val sku get() = photoboxSkuFrom(type, material, formatSets)

    /**
     * For example, a boxed type with quantityMax 20 and format width 10, height 15 yields
     * "box_20_10x15".
     */
    val trackingType get() = when (type.boxed) {
        true -> "box"
        false -> "abzuege"
    } + "_" + numPhotos + "_" + formatSet.format.run {
        "${width}x$height"
    }

    val style get() = photoboxStyleFrom(type, formatSets)
}
