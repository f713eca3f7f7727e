package de.sellato.myposterapp.core.model.domain.order.api.photobox

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class RequestPhotoboxImage(
    val id: String,
    val x1: Double,
    val y1: Double,
    val x2: Double,
    val y2: Double,
    val rotation: Int,
) {
    // Declared outside the constructor, so they are serialized but not part of equals/hashCode/toString
    val effect: String = ""
    /**
     * Like effect, these flags are left out of the JSON while false unless the Json instance sets
     * encodeDefaults.
     */
    @SerialName("mirror_h")
    var mirrorH: Boolean = false
    @SerialName("mirror_v")
    var mirrorV: Boolean = false
}
