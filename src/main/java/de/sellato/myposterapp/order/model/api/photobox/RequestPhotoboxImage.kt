/*
 * Serializable request payload for one photobox image, with an id, coordinates x1, y1, x2, y2,
 * rotation, and effect and mirror flags set after construction.
 */
package de.sellato.myposterapp.order.model.api.photobox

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
    /**
     * Body properties are still serialized, but kotlinx.serialization omits values equal to their
     * defaults unless the format enables encodeDefaults.
     */
    var effect: String = ""
    @SerialName("mirror_h")
    var mirrorH: Boolean = false
    @SerialName("mirror_v")
    var mirrorV: Boolean = false
}
