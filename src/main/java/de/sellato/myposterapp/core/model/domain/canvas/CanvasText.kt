/*
 * Models a text element on a poster canvas as an immutable value that can be serialized and
 * parceled, with its current position and size kept beside the original values. Companion helpers
 * add or strip a leading bullet character and join lines with a separator marker. set copies the
 * element with only the given geometry changed. toConfigurationCanvasText builds the configuration
 * form, picking the font from a supplied list.
 */
package de.sellato.myposterapp.core.model.domain.canvas

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

@Serializable
@Parcelize
data class CanvasText(
    override val id: Int,
    val text: String,
    val textOriginal: String,
    override val x: Double,
    override val y: Double,
    val z: Int,
    val xOriginal: Double,
    val yOriginal: Double,
    override val width: Double,
    override val height: Double,
    val widthOriginal: Double,
    val heightOriginal: Double,
    val rotation: Double,
    override val scalingType: CanvasMaskScalingType,
    val isUserText: Boolean,
    val replicationId: Int?,
    val style: CanvasTextStyle
) : CanvasElement<CanvasText>, Parcelable {
    companion object {
        /**
         * The helpers below take any Char and do not check it against this array.
         */
        val BULLET_POINTS = arrayOf('·', '•', '-', '–')

        fun addBulletPoint(text: String, bulletPoint: Char): String {
            // A space is added only when the text does not already start with one, so "a" and " a"
            // both become "• a"; empty text gives the bullet plus a space.
            val textStartsWithSpace = text.firstOrNull()?.equals(' ') ?: false
            return if (textStartsWithSpace) "$bulletPoint$text" else "$bulletPoint $text"
        }

        fun removeBulletPoint(text: String, bulletPoint: Char): String {
            // Only the first character is compared, so "• a" becomes "a" and "•a" becomes "a".
            return if (text.startsWith(bulletPoint)) {
                // Also drop the whitespace right after the bullet point
                if (text.getOrNull(1)?.isWhitespace() == true) text.substring(2) else text.substring(1)
            } else text
        }

        fun joinLines(lines: List<String>): String {
            // An empty list goes to the builder branch and yields an empty string; ["a", "b\n",
            // "c"] yields a, two backslashes, 0, then b, newline and c.
            return if (lines.size == 1) lines.first()
            else StringBuilder().also { builder ->
                lines.forEachIndexed { index, line ->
                    builder.append(line)

                    // Add line separator marker, if not in last element and not ending with line break
                    if (index < lines.lastIndex && !line.endsWith("\n")) {
                        builder.append("\\\\0")
                    }
                }
            }.toString()
        }
    }

    override val self: CanvasText get() = this

    /**
     * As Double division, a zero height gives Infinity or NaN rather than throwing.
     */
    override val aspectRatio
        get() = width / height

    /**
     * A null argument keeps the current value; id, text, the original fields and style are always
     * copied unchanged.
     */
    override fun set(
        x: Double?,
        y: Double?,
        z: Int?,
        width: Double?,
        height: Double?,
        rotation: Double?
    ) = CanvasText(
        id,
        text,
        textOriginal,
        x ?: this.x,
        y ?: this.y,
        z ?: this.z,
        xOriginal,
        yOriginal,
        width ?: this.width,
        height ?: this.height,
        widthOriginal,
        heightOriginal,
        rotation ?: this.rotation,
        scalingType,
        isUserText,
        replicationId,
        style
    )

    fun toConfigurationCanvasText(fonts: List<CanvasFont>, showBorder: Boolean): ConfigurationCanvasText = ConfigurationCanvasText(
        id,
        text,
        textOriginal,
        x,
        y,
        z,
        xOriginal,
        yOriginal,
        width,
        height,
        widthOriginal,
        heightOriginal,
        rotation,
        scalingType,
        isUserText,
        replicationId,
        ConfigurationCanvasTextStyle(
            try {
                // If no font has a matching family, the first font is used instead. An empty list
                // makes fonts.first() throw NoSuchElementException out of this method.
                fonts.first { it.fontFamily == style.fontFamily }
            } catch (e: NoSuchElementException) {
                fonts.first()
            },
            style.textSize,
            style.textColorString,
            style.alignment,
            style.fontStyle,
            style.opacity,
            style.lineHeightMultiplier,
            style.backgroundColorString,
            style.borderWidth,
            style.borderColorString,
            showBorder
        )
    )
}
