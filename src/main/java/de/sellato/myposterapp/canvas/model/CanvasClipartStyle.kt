/*
 * Clipart style that stores its colour as a hex string serialized under "color" and is parcelable
 * for Android; `color` decodes that string to an Int each time it is read.
 */
package de.sellato.myposterapp.canvas.model

import android.os.Parcelable
import de.sellato.myposterapp.core.common.util.functions.ColorHelpers
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@Parcelize
data class CanvasClipartStyle(
    @SerialName("color")
    val colorString: String,
    val opacity: Int,
    override val hasRefinement: Boolean?
) : CanvasElementStyle<CanvasClipartStyle>,
    Parcelable {

    val color: Int
        get() = ColorHelpers.hexToInt(colorString)

    override val self: CanvasClipartStyle
        get() = this

    /**
     * A null argument keeps the current flag instead of clearing it.
     */
    override fun set(hasRefinement: Boolean?): CanvasElementStyle<CanvasClipartStyle> =
        copy(hasRefinement = hasRefinement ?: this.hasRefinement)
}
