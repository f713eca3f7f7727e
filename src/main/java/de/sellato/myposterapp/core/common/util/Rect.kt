/*
 * An immutable rectangle given by integer edges, with width, height, size and aspect ratio
 * recomputed from them on each access.
 */
package de.sellato.myposterapp.core.common.util

import android.os.Parcelable

import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

@Parcelize
@Serializable
data class Rect(
    val left: Int = 0,
    val top: Int = 0,
    val right: Int = 0,
    val bottom: Int = 0
) : Parcelable {

    val aspectRatio: Double
        get() = width.toDouble() / height.toDouble()

    val height: Int
        get() = bottom - top

    val width: Int
        get() = right - left

    val size: Size
        get() = Size(width, height)
}
