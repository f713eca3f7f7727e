/*
 * Serializable request payload describing a photo crop: id, aspect ratio, two corner coordinates,
 * rotation and mirror flags.
 */
package de.sellato.myposterapp.core.model.domain.order.api.product

import kotlinx.serialization.Required
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class RequestPhoto(
    val id: String,
    @SerialName("aspect_ratio") val aspectRatio: String,
    val x1: Double,
    val y1: Double,
    val x2: Double,
    val y2: Double,
    val rotation: Int,
    @Required @SerialName("mirror_h") val mirrorH: Boolean = false,
    @Required @SerialName("mirror_v") val mirrorV: Boolean = false
)
