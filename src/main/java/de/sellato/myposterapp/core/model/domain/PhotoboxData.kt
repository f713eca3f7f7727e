/*
 * Holds photobox design options read from JSON: background colors and images, a font path prefix
 * with font data, text colors and design types. Color lists stay as hex strings, and the getters
 * convert them to ints.
 */
package de.sellato.myposterapp.core.model.domain

import de.sellato.myposterapp.core.common.util.functions.ColorHelpers
import de.sellato.myposterapp.core.model.domain.photobox.PhotoboxFontData
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class PhotoboxData(
    @SerialName("background_colors") val backgroundColors: List<String>,
    @SerialName("background_images") val backgroundImages: List<String>,
    @SerialName("font_path_prefix") val fontPathPrefix: String,
    @SerialName("fonts") val fontData: List<PhotoboxFontData>,
    @SerialName("text_colors") val textColors: List<String>,
    @SerialName("design_types") val designs: List<String>
) {
    /**
     * Mapped anew through ColorHelpers.hexToInt on each access rather than cached.
     */
    val backgroundColorInts: List<Int> get() = backgroundColors.map { ColorHelpers.hexToInt(it) }
    val textColorInts: List<Int> get() = textColors.map { ColorHelpers.hexToInt(it) }
}
