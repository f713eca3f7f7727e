/*
 * Holds a product's default material, maximum format size, frame type and mat settings, decoded
 * from snake_case JSON keys by kotlinx.serialization. The derived frame keeps only the first
 * segment of frameType, so "wood-black" yields "wood".
 */
package de.sellato.myposterapp.core.model.domain

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ProductDefaults (
    @SerialName("material_type") val materialType: String,
    @SerialName("format_maximum_width") val formatMaxWidth: Int,
    @SerialName("format_maximum_height") val formatMaxHeight: Int,
    @SerialName("frame_type") val frameType: String,
    @SerialName("frame_mat_type") val matType: String,
    @SerialName("frame_mat_size") val matSize: Int
) {
    // The frame is the part of the frame type before the first '-'
    val frame: String
        get() = frameType.substringBefore("-")
}
