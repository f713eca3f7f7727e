/*
 * Gson maps each photobox price entry into this class: the type, material and format sets it
 * covers, any of which may be null, plus the current and original price.
 */
package de.sellato.myposterapp.core.type.api.photoboxprice

import com.google.gson.annotations.SerializedName

import de.sellato.myposterapp.core.type.domain.photobox.PhotoboxFormatSet
import de.sellato.myposterapp.core.type.domain.photobox.PhotoboxMaterial
import de.sellato.myposterapp.core.type.domain.photobox.PhotoboxType

data class PhotoboxPrice(
    @SerializedName("type") val type: PhotoboxType?,
    @SerializedName("material") val material: PhotoboxMaterial?,
    @SerializedName("format_sets") val formatSets: List<PhotoboxFormatSet>?,
    @SerializedName("price_current") val priceCurrent: Float,
    @SerializedName("price_original") val priceOriginal: Float
)
