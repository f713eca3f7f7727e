/*
 * Holds the current and original price for one type, material and list of format sets. It is read
 * from JSON through snake_case keys and can be passed between Android components as a Parcelable.
 */
package de.sellato.myposterapp.core.model.domain.photobox

import android.os.Parcelable
import de.sellato.myposterapp.core.model.domain.photobox.util.photoboxSkuFrom
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Parcelize
@Serializable
data class PhotoboxPrice(
    val type: PhotoboxType,
    val material: PhotoboxMaterial,
    @SerialName("format_sets") val formatSets: List<PhotoboxFormatSet>,
    @SerialName("price_current") val priceCurrent: Float,
    @SerialName("price_original") val priceOriginal: Float
) : Parcelable {
    /**
     * Recomputed on every read; as a getter-only property it is neither serialized nor parcelled.
     */
    val sku: String
        get() = photoboxSkuFrom(type, material, formatSets)
}
