/*
 * Filters photobook orientations: each of the first three constants matches only the orientation
 * of the same name, while ALL matches all of them.
 */
package de.sellato.myposterapp.photobook.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class PhotobookOrientationFilter {
    @SerialName("din-portrait")
    DIN_PORTRAIT,
    @SerialName("din-landscape")
    DIN_LANDSCAPE,
    @SerialName("square")
    SQUARE,
    @SerialName("all")
    ALL;

    /**
     * The when is exhaustive over this enum, so a new filter constant will not compile until it
     * has a branch.
     */
    fun accepts(orientation: PhotobookOrientation): Boolean {
        return when (this) {
            DIN_PORTRAIT -> orientation == PhotobookOrientation.DIN_PORTRAIT
            DIN_LANDSCAPE -> orientation == PhotobookOrientation.DIN_LANDSCAPE
            SQUARE -> orientation == PhotobookOrientation.SQUARE
            ALL -> true
        }
    }
}
