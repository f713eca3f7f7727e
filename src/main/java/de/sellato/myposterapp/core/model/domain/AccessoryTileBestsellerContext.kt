/*
 * Lists what a bestseller accessory tile is recommended for, read from the JSON key
 * "recommended_for".
 */
package de.sellato.myposterapp.core.model.domain

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Parcelize
@Serializable
data class AccessoryTileBestsellerContext(
    @SerialName("recommended_for") val recommendedFor: List<String>
) : Parcelable
