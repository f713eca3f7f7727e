/*
 * Holds one photo for a request as a serializable record of its id, aspect ratio, two coordinate
 * pairs, rotation and mirror flags.
 */
package de.sellato.myposterapp.order.model.api.product

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Unannotated fields keep their Kotlin names as keys, while the three annotated ones map to
 * snake_case keys.
 */
@Serializable
data class RequestPhoto(
    val id: String,
    @SerialName("aspect_ratio")
    val aspectRatio: String,
    val x1: Double,
    val y1: Double,
    val x2: Double,
    val y2: Double,
    val rotation: Int,
    @SerialName("mirror_h")
    val mirrorH: Boolean,
    @SerialName("mirror_v")
    val mirrorV: Boolean
)
