/*
 * Holds the style of a canvas slot, stored as raw colour strings that serialize under the keys
 * backgroundColor and borderColor, and derives from the background string whether it is present
 * and its parsed colour value.
 */
package de.sellato.myposterapp.core.model.domain.canvas

import android.os.Parcelable
import de.sellato.myposterapp.core.common.util.functions.ColorHelpers
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.EncodeDefault
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The opt-in is needed because EncodeDefault is an experimental serialization API.
 */
@OptIn(ExperimentalSerializationApi::class)
@Parcelize
@Serializable
data class CanvasSlotStyle(
    @SerialName("backgroundColor")
    val backgroundColorString: String,
    val borderWidth: Double,
    @SerialName("borderColor")
    val borderColorString: String,
    // written out even when null
    @EncodeDefault
    val shadowPosition: CanvasShadowPosition? = null,
    val opacity: Int,
    val hasRefinement: Boolean? = null
) : Parcelable {
    /**
     * Any non-empty text counts as a background, even text that does not parse as a colour.
     */
    val hasBackground get() = backgroundColorString.isNotEmpty()

    // null when the colour string is not valid hex
    val backgroundColor get() = try {
        backgroundColorString?.let { ColorHelpers.hexToInt(it) }
    } catch (throwable: IllegalArgumentException) {
        // Only IllegalArgumentException becomes null; any other exception from the parser
        // propagates to the caller.
        null
    }
}
