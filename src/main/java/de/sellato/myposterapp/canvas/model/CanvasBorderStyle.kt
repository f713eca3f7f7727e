/*
 * Border style model carried through JSON and Parcels, where only colorHex and hasRefinement are
 * stored and the int color is derived.
 */
package de.sellato.myposterapp.canvas.model

import android.graphics.Color
import android.os.Parcelable
import de.sellato.myposterapp.core.common.util.functions.ColorHelpers.hexToInt
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

@Serializable
@Parcelize
data class CanvasBorderStyle(
    @SerialName("color")
    val colorHex: String,
    val hasRefinement: Boolean
) : Parcelable {
    @Transient
    @IgnoredOnParcel
    val color: Int = try {
        hexToInt(colorHex)
    } catch (exception: IllegalArgumentException) {
        null
    } ?: Color.BLACK
}
