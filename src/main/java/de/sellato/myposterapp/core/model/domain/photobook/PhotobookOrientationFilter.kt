/*
 * Filter choices for page orientation, serialized under the same names as PhotobookOrientation
 * plus "all".
 */
package de.sellato.myposterapp.core.model.domain.photobook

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
     * Each named filter accepts only the orientation equal to it.
     */
    fun accepts(orientation: PhotobookOrientation) =
            when (this) {
                DIN_PORTRAIT -> orientation == PhotobookOrientation.DIN_PORTRAIT
                DIN_LANDSCAPE -> orientation == PhotobookOrientation.DIN_LANDSCAPE
                SQUARE -> orientation == PhotobookOrientation.SQUARE
                // ALL accepts every orientation, so it never narrows a list.
                ALL -> true
            }
}
