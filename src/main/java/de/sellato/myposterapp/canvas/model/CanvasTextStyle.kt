/*
 * Holds a text element's style in the form used for serialization and parcelling, with JSON keys
 * that differ from the property names. It can turn itself into a configuration style that holds a
 * resolved font object instead of a family name.
 */
package de.sellato.myposterapp.canvas.model

import android.os.Parcel
import android.os.Parcelable
import de.sellato.myposterapp.core.model.domain.text.FontStyle
import de.sellato.myposterapp.core.model.domain.text.TextAlignment
import de.sellato.myposterapp.core.model.domain.text.TextVerticalAlignment
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * JSON keys come from SerialName, so renaming a property keeps the JSON format; verticalAlign
 * falls back to Top when the key is absent.
 */
@Serializable
@Parcelize
data class CanvasTextStyle(
    val fontFamily: String,
    @SerialName("fontSize") val textSize: Double,
    @SerialName("fontColor") val textColorString: String,
    val alignment: TextAlignment,
    @SerialName("verticalAlign") val verticalAlignment: TextVerticalAlignment = TextVerticalAlignment.Top,
    val fontStyle: FontStyle?,
    val opacity: Int,
    @SerialName("lineHeight") val lineHeightMultiplier: Float,
    @SerialName("backgroundColor") val backgroundColorString: String,
    val borderWidth: Double,
    @SerialName("borderColor") val borderColorString: String,
    override val hasRefinement: Boolean?,
) : CanvasElementStyle<CanvasTextStyle>, Parcelable {
    override val self: CanvasTextStyle
        get() = this

    /**
     * A null argument keeps the current flag, so this method cannot clear hasRefinement to null.
     */
    override fun set(hasRefinement: Boolean?) = copy(hasRefinement = hasRefinement ?: this.hasRefinement)

    fun toConfigurationCanvasTextStyle(fonts: List<CanvasFont>): ConfigurationCanvasTextStyle {
        // Fall back to the first available font when the family is unknown
        val font = try {
            // Matches by exact string equality; with duplicate families the first matching font
            // wins.
            fonts.first { it.fontFamily == fontFamily }
        } catch (ex: NoSuchElementException) {
            // If fonts is empty, this call also throws NoSuchElementException, which escapes the
            // method.
            fonts.first()
        }

        // A null hasRefinement becomes false here.
        return ConfigurationCanvasTextStyle(
            font = font,
            textSize = textSize,
            textColorString = textColorString,
            alignment = alignment,
            verticalAlignment = verticalAlignment,
            fontStyle = fontStyle,
            opacity = opacity,
            lineHeightMultiplier = lineHeightMultiplier,
            backgroundColorString = backgroundColorString,
            borderWidth = borderWidth,
            borderColorString = borderColorString,
            hasRefinement = hasRefinement == true,
        )
    }
}
