/*
 * Holds one photobook product variant, decoded from JSON through its Gson field names, with
 * page-count limits, prices and production details. Every constructor parameter has a default, so
 * the class can be built with no arguments. The info getter and matchesInfo compare a variant's
 * printing, cover, binding, paper and format against a selected PhotobookInfo.
 */
package de.sellato.myposterapp.core.type.domain.photobook

import com.google.gson.annotations.SerializedName

data class Photobook(
    @SerializedName("id")
    val id: Int = 0,
    @SerializedName("productId")
    private val productId: Int = 0,
    @SerializedName("printing")
    val printing: String? = null,
    @SerializedName("cover")
    val cover: String? = null,
    @SerializedName("binding")
    val binding: String? = null,
    @SerializedName("paper")
    val paper: PhotobookPaper? = null,
    @SerializedName("format")
    val format: String? = null,
    @SerializedName("pageCountMin")
    val pageCountMin: Int = 0,
    @SerializedName("pageCountMax")
    val pageCountMax: Int = 0,
    @SerializedName("pageCountStep")
    val pageCountStep: Int = 0,
    @SerializedName("priceCurrent")
    val priceCurrent: Double = 0.0,
    @SerializedName("priceOriginal")
    val priceOriginal: Double = 0.0,
    @SerializedName("pricePageCountStepCurrent")
    val pricePageCountStepCurrent: Double = 0.0,
    @SerializedName("pricePageCountStepOriginal")
    val pricePageCountStepOriginal: Double = 0.0,
    @SerializedName("hasSinglePages")
    val hasSinglePages: Boolean = false,
    @SerializedName("orientation")
    val orientation: PhotobookOrientation? = null,
    @SerializedName("productionData")
    val productionData: PhotobookProductionData? = null
) {
    /**
     * Builds a new PhotobookInfo from the current fields on each read, and this one includes
     * orientation.
     */
    val info
        get() = PhotobookInfo(printing, cover, binding, paper, format, orientation)

    /**
     * Compares five fields with ==. Orientation is not checked, so variants that differ only in
     * orientation both match the same info. A null field matches only a null field on the other
     * side.
     */
    fun matchesInfo(info: PhotobookInfo): Boolean {
        return (
            printing == info.printing &&
                cover == info.cover &&
                binding == info.binding &&
                paper == info.paper &&
                format == info.format
            )
    }
}
