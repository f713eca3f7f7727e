/*
 * Wraps a bestseller photobook tile's design ID, serialized under design_id and Parcelable for
 * passing between Android components.
 */
package de.sellato.myposterapp.core.model.domain

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Parcelize
@Serializable
data class PhotobookTileBestsellerContext(
    @SerialName("design_id")
    val designId: Long
) : Parcelable
