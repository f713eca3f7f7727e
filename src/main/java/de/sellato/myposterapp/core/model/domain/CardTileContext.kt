/*
 * Holds a card tile's occasion, category, label and sample-card details, decoded from JSON with
 * two snake_case keys and passable between Android components as a Parcelable.
 */
package de.sellato.myposterapp.core.model.domain

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Parcelize
@Serializable
data class CardTileContext(
    val occasion: String?,
    val category: String?,
    val label: String?,
    @SerialName("sample_cards") val hasSampleCards: Boolean,
    @SerialName("sample_card_image_path") val sampleCardImagePath: String?,
) : ProductTileContext, Parcelable {

    /**
     * These getters have no backing fields, so neither value is serialized or parcelled: cards
     * always report no images and null video IDs.
     */
    override val imagePaths: List<String> get() = emptyList()
    override val youtubeVideoIds: List<String>? get() = null

    companion object {
        const val OCCASION_BLANKODESIGN = "blankodesign"
    }
}
