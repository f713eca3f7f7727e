/*
 * Holds a logo's colour string and opacity as a parcelable, serializable style.
 */
package de.sellato.myposterapp.canvas.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

import kotlinx.serialization.Serializable

@Parcelize
@Serializable
class CanvasLogoStyle(
    val color: String,
    val opacity: Int
) : CanvasElementStyle<CanvasLogoStyle>, Parcelable {
    /**
     * Returns this same instance unchanged, because refinement stays fixed at false below.
     */
    override fun set(hasRefinement: Boolean?): CanvasElementStyle<CanvasLogoStyle> = this

    override val hasRefinement: Boolean?
        get() = false

    override val self: CanvasLogoStyle
        get() = this
}
