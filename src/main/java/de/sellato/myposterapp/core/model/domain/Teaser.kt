/*
 * Teaser content that can be read from JSON and passed between Android components as a Parcelable.
 * Colors arrive as hex strings, and the Int color properties convert them through ColorHelpers
 * each time they are read. The button text may be null, but the button colors are always required.
 */
package de.sellato.myposterapp.core.model.domain

import android.os.Parcelable
import de.sellato.myposterapp.core.common.util.functions.ColorHelpers
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Parcelize
@Serializable
data class Teaser(
    val headline: String,
    val text: String,
    @SerialName("font_color") val textColorString: String,
    @SerialName("background_color") val backgroundColorString: String,
    @SerialName("button_text") val buttonText: String?,
    @SerialName("button_font_color") val buttonTextColorString: String,
    @SerialName("button_background_color") val buttonBackgroundColorString: String
) : Parcelable {
    /**
     * These getters have no backing fields, so only the string forms are serialized and parceled,
     * and each read parses the string again.
     */
    val textColor: Int
        get() = ColorHelpers.hexToInt(textColorString)
    val backgroundColor: Int
        get() = ColorHelpers.hexToInt(backgroundColorString)
    val buttonTextColor: Int
        get() = ColorHelpers.hexToInt(buttonTextColorString)
    val buttonBackgroundColor: Int
        get() = ColorHelpers.hexToInt(buttonBackgroundColorString)
}
