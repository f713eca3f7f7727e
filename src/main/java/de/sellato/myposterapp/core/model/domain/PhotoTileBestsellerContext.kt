/*
 * Carries nullable material and frame type strings, serialized under the snake_case keys
 * material_type and frame_type, and can be passed as a Parcelable.
 */
package de.sellato.myposterapp.core.model.domain

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@Parcelize
data class PhotoTileBestsellerContext(
    @SerialName("material_type") val materialType: String?,
    @SerialName("frame_type") val frameType: String?,
) : Parcelable
