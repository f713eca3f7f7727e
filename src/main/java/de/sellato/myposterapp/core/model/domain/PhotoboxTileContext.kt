/*
 * Holds the data for a photobox product tile. It is read from JSON under snake_case keys with
 * kotlinx.serialization and passed between Android components as a Parcelable. It fulfils
 * ProductTileContext with image paths and no video IDs. Neither photoboxStyle nor youtubeVideoIds
 * has a backing field, so neither is serialized or parcelled, and the style is recomputed on every
 * access.
 */
package de.sellato.myposterapp.core.model.domain

import android.os.Parcelable
import de.sellato.myposterapp.core.model.domain.photobox.PhotoboxFormatSet
import de.sellato.myposterapp.core.model.domain.photobox.PhotoboxMaterial
import de.sellato.myposterapp.core.model.domain.photobox.PhotoboxStyle
import de.sellato.myposterapp.core.model.domain.photobox.PhotoboxType
import de.sellato.myposterapp.core.model.domain.photobox.util.photoboxStyleFrom
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@Parcelize
data class PhotoboxTileContext(
    @SerialName("image_paths") override val imagePaths: List<String>,
    @SerialName("photobox_type") val photoboxType: PhotoboxType,
    @SerialName("photobox_material") val photoboxMaterial: PhotoboxMaterial,
    @SerialName("photobox_format_sets") val photoboxFormatSets: List<PhotoboxFormatSet>,
    @SerialName("photobox_design_type") val photoboxDesignType: String?
) : ProductTileContext, Parcelable {

    /**
     * Always null, so a photobox tile never offers videos.
     */
    override val youtubeVideoIds: List<String>?
        get() = null

    // Derived from the photobox type and its format sets.
    val photoboxStyle: PhotoboxStyle?
        get() = photoboxStyleFrom(photoboxType, photoboxFormatSets)
}
