/*
 * Request payload for one photobox image: an id, four coordinates as doubles and a rotation,
 * mapped to JSON keys by Gson.
 */
package de.sellato.myposterapp.core.type.api.order.photobox

import com.google.gson.annotations.SerializedName

data class RequestPhotoboxImage(
        @SerializedName("id") val id: String,
        @SerializedName("x1") val x1: Double,
        @SerializedName("y1") val y1: Double,
        @SerializedName("x2") val x2: Double,
        @SerializedName("y2") val y2: Double,
        @SerializedName("rotation") val rotation: Int
) {
    // Serialized with their defaults; not part of equality
    @SerializedName("mirror_h") private var mirrorH: Boolean = false
    /**
     * Being private and declared in the body, these cannot be set by callers and are absent from
     * copy and the generated toString.
     */
    @SerializedName("mirror_v") private var mirrorV: Boolean = false
    @SerializedName("effect") private val effect: String = ""
}
