/*
 * Describes a canvas font that both kotlinx.serialization and Android parcels can carry, and
 * implements Font from its stored fields, adding a PostScript name fallback.
 */
package de.sellato.myposterapp.core.model.domain.canvas

import android.os.Parcelable
import de.sellato.myposterapp.core.model.domain.text.Font
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@Parcelize
data class CanvasFont(
    override val filename: String,
    @SerialName("postscriptName") val _postscriptName: String?,
    override val fontFamily: String,
    override val hasBold: Boolean,
    override val hasItalic: Boolean,
    val ascenderRatio: Double
) : Font, Parcelable {
    // Falls back to the font family when no PostScript name is given
    override val postscriptName: String
        get() = _postscriptName ?: fontFamily

    /**
     * Every instance reports itself as remote, because the getter returns a constant and ignores
     * the fields.
     */
    override val isRemote: Boolean
        get() = true
}
