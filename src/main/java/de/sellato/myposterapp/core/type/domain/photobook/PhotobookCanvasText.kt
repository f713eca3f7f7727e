/*
 * Holds one text element of a photobook canvas as read from JSON, plus helpers for multi-line text
 * and bullet points. All fields except text are private and leave the class only when they are
 * copied into a PhotobookConfigurationCanvasText, whose style is converted using the given font
 * list. The companion functions work on plain strings and do not touch an instance.
 */
package de.sellato.myposterapp.core.type.domain.photobook

import com.google.gson.annotations.SerializedName

data class PhotobookCanvasText(
    @SerializedName("id") private val id: Int,
    @SerializedName("text") val text: String,
    @SerializedName("textOriginal") private val textOriginal: String,
    @SerializedName("x") private val x: Double,
    @SerializedName("y") private val y: Double,
    @SerializedName("z") private val z: Int,
    @SerializedName("xOriginal") private val xOriginal: Double,
    @SerializedName("yOriginal") private val yOriginal: Double,
    @SerializedName("width") private val width: Double,
    @SerializedName("height") private val height: Double,
    @SerializedName("widthOriginal") private val widthOriginal: Double,
    @SerializedName("heightOriginal") private val heightOriginal: Double,
    @SerializedName("rotation") private val rotation: Double,
    @SerializedName("scalingType") private val scalingType: PhotobookMaskScalingType?,
    @SerializedName("isUserText") private val isUserText: Boolean,
    @SerializedName("style") private val style: PhotobookCanvasTextStyle
) {

    /**
     * Converts this text to the configuration model. The style's font is looked up in [fonts];
     * if no font matches, the first one is used.
     */
    fun toConfigurationCanvasText(fonts: List<PhotobookFont>): PhotobookConfigurationCanvasText {
        // Arguments are positional, so their order must match the PhotobookConfigurationCanvasText
        // constructor; an empty fonts list makes the style conversion throw.
        return PhotobookConfigurationCanvasText(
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
            style.toConfigurationCanvasTextStyle(fonts)
        )
    }

    companion object {
        // List of known bullet points.
        val BULLET_POINTS = arrayOf('·', '•', '-', '–')

        /**
         * A single line is returned unchanged. Otherwise every line not ending in a newline, the
         * last one included, gets the characters backslash, backslash, zero appended, so two lines
         * a and b join as a, that separator, b, then the separator again; an empty list gives an
         * empty string.
         */
        fun joinLines(lines: List<String>): String {
            return if (lines.size == 1) {
                lines.first()
            } else {
                buildString {
                    lines.forEach { line ->
                        append(line)
                        if (!line.endsWith("\n")) {
                            append("\\\\0")
                        }
                    }
                }
            }
        }

        fun hasBulletPoint(text: String, bulletPoint: Char): Boolean {
            return text.startsWith(bulletPoint)
        }

        /**
         * Adds a space after the bullet unless the text already starts with one, so "x" and " x"
         * both become "• x"; an existing bullet is not checked for.
         */
        fun addBulletPoint(text: String, bulletPoint: Char): String {
            return if (text.firstOrNull()?.equals(' ') == true) {
                "$bulletPoint$text"
            } else {
                "$bulletPoint $text"
            }
        }

        /**
         * Drops the bullet and at most one whitespace character after it: "• x" and "•x" both give
         * "x", a lone "•" gives an empty string, and text without the bullet comes back unchanged.
         */
        fun removeBulletPoint(text: String, bulletPoint: Char) =
            if (text.startsWith(bulletPoint)) {
                when {
                    text.getOrNull(1)?.isWhitespace() == true -> text.substring(2)
                    else -> text.substring(1)
                }
            } else {
                text
            }
    }
}
