/*
 * Holds the bestseller context for a photobox tile (type, format sets and an optional design
 * type), read from JSON with snake_case keys and passable between Android components as a
 * Parcelable.
 */
package de.sellato.myposterapp.core.model.domain

import android.os.Parcelable
import de.sellato.myposterapp.core.model.domain.photobox.PhotoboxFormatSet
import de.sellato.myposterapp.core.model.domain.photobox.PhotoboxType
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * No property has a default, so default Json decoding needs every key present, though
 * photobox_design_type may be null.
 */
@Serializable
@Parcelize
data class PhotoboxTileBestsellerContext(
    @SerialName("photobox_type") val photoboxType: PhotoboxType,
    @SerialName("photobox_format_sets") val photoboxFormatSets: List<PhotoboxFormatSet>,
    @SerialName("photobox_design_type") val photoboxDesignType: String?
) : Parcelable
