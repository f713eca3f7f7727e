/*
 * Wraps the material type of a bestseller collage tile, read from and written to the JSON key
 * material_type.
 */
package de.sellato.myposterapp.core.model.domain

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@Parcelize
data class CollageTileBestsellerContext(
    @SerialName("material_type") val materialType: String
) : Parcelable
