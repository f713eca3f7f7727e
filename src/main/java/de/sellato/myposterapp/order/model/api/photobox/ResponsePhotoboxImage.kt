/*
 * Carries one photobox image's two identifiers, serializable through kotlinx.serialization and
 * passable between Android components as a Parcelable.
 */
package de.sellato.myposterapp.order.model.api.photobox

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The serialized key "internal_id" maps to internalId, while id keeps its property name.
 */
@Parcelize
@Serializable
data class ResponsePhotoboxImage(
    @SerialName("internal_id") val internalId: Long,
    val id: String
) : Parcelable
