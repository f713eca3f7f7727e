/*
 * Immutable width and height pair that can be serialized and passed between Android components as
 * a Parcelable.
 */
package de.sellato.myposterapp.core.common.util

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

@kotlinx.serialization.Serializable
@Parcelize
data class SizeF(val width: Double = 0.0, val height: Double = 0.0) : Parcelable {
    /**
     * Width over height; a zero height gives Infinity or NaN instead of throwing.
     */
    val aspectRatio get() = width / height

    fun flip(condition: Boolean) = if (condition) SizeF(height, width) else this
}
