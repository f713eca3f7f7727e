/*
 * Supplies a gift voucher tile as a ProductTileContext, serialized under the keys image_paths and
 * design, the latter held as designType.
 */
package de.sellato.myposterapp.core.model.domain

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Parcelize
@Serializable
data class GiftVoucherTileContext(
    @SerialName("image_paths")
    override val imagePaths: List<String>,
    @SerialName("design")
    val designType: String
) : ProductTileContext, Parcelable {

    /**
     * Always null, because this tile type supplies no YouTube video ids.
     */
    override val youtubeVideoIds: List<String>?
        get() = null
}
