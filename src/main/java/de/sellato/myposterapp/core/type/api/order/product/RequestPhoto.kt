/*
 * Photo crop for an article request: two coordinate pairs, a rotation and an aspect-ratio string,
 * all set through the constructor.
 */
package de.sellato.myposterapp.core.type.api.order.product

import com.google.gson.annotations.SerializedName

data class RequestPhoto(
    @SerializedName("id") private val id: String,
    @SerializedName("aspect_ratio") private val aspectRatio: String,
    @SerializedName("x1") private val x1: Double,
    @SerializedName("y1") private val y1: Double,
    @SerializedName("x2") private val x2: Double,
    @SerializedName("y2") private val y2: Double,
    @SerializedName("rotation") private val rotation: Int,
) {
    /**
     * Declared in the body, so both mirror flags are left out of the data class equals, hashCode,
     * toString and copy, and they start as false.
     */
    @SerializedName("mirror_h") private var mirrorH: Boolean = false
    @SerializedName("mirror_v") private var mirrorV: Boolean = false
}
