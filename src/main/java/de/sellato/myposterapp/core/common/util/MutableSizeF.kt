/*
 * Serializable double width and height that can be changed in place, with an aspect ratio computed
 * from them.
 */
package de.sellato.myposterapp.core.common.util

import kotlinx.serialization.Serializable

@Serializable
data class MutableSizeF(
    var width: Double = 0.0,
    var height: Double = 0.0,
) {
    /**
     * Recomputed on each read as width over height, e.g. 16.0 by 9.0 gives about 1.78; a zero
     * height gives infinity or NaN.
     */
    val aspectRatio: Double
        get() = width / height

    fun set(width: Double, height: Double) {
        this.width = width
        this.height = height
    }
}
