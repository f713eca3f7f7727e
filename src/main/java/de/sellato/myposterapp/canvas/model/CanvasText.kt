/*
 * Models one text element on a poster canvas, holding its current placement and size together with
 * the original text, position and size it was created with. The class is serialized with
 * kotlinx.serialization under the given field names and is also hand-parcelable: writeToParcel and
 * CREATOR must read and write the same fields in the same order. Edits go through set, which
 * returns a modified copy. toConfigurationCanvasText converts the element to its configuration
 * form. The companion helpers join text lines with an internal break marker and add or remove
 * bullet prefixes.
 */
package de.sellato.myposterapp.canvas.model

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.parcelize.parcelableCreator

@Serializable
data class CanvasText(
    override val id: Long,
    val text: String,
    @SerialName("textOriginal")
    val textOriginal: String,
    override val x: Double,
    override val y: Double,
    override val z: Int,
    @SerialName("xOriginal")
    val xOriginal: Double,
    @SerialName("yOriginal")
    val yOriginal: Double,
    override val width: Double,
    override val height: Double,
    @SerialName("widthOriginal")
    val widthOriginal: Double,
    @SerialName("heightOriginal")
    val heightOriginal: Double,
    override val rotation: Double,
    @SerialName("scalingType")
    override val layoutScalingType: CanvasLayoutScalingType,
    val isUserText: Boolean,
    val isZLocked: Boolean = false,
    val replicationId: Long?,
    override val style: CanvasTextStyle,
) : CanvasElement<CanvasText, CanvasTextStyle>, Parcelable {
    override val self get() = this
    override val editable get() = true
    override val sizeScalingType get() = CanvasSizeScalingType.Free
    /**
     * This is plain Double division, so a height of zero yields Infinity or NaN rather than
     * throwing.
     */
    override val aspectRatio get() = width / height

    /**
     * Each null argument keeps the current value, so set(x = 5.0) with all other arguments null
     * moves only x. A style that is not a CanvasTextStyle is ignored and the current style is
     * kept.
     */
    override fun set(
        x: Double?,
        y: Double?,
        z: Int?,
        width: Double?,
        height: Double?,
        rotation: Double?,
        style: CanvasElementStyle<*>?
    ): CanvasElement<CanvasText, CanvasTextStyle> = copy(
        x = x ?: this.x,
        y = y ?: this.y,
        z = z ?: this.z,
        width = width ?: this.width,
        height = height ?: this.height,
        rotation = rotation ?: this.rotation,
        style = style.takeIf { it is CanvasTextStyle } as? CanvasTextStyle ?: this.style
    )

    /**
     * Arguments are passed positionally, so their order must match the ConfigurationCanvasText
     * constructor. The fonts are used only to convert the style.
     */
    fun toConfigurationCanvasText(fonts: List<CanvasFont>) = ConfigurationCanvasText(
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
        layoutScalingType,
        isUserText,
        isZLocked,
        replicationId,
        style.toConfigurationCanvasTextStyle(fonts)
    )

    companion object {
        // @JvmField exposes CREATOR as a static field, which is where Android's Parcelable
        // machinery looks for it.
        @JvmField
        val CREATOR: Parcelable.Creator<CanvasText> = object : Parcelable.Creator<CanvasText> {
            // Reads fields in exactly the order writeToParcel writes them. The scaling type is
            // restored from its enum name, booleans from ints, and replicationId from a presence
            // flag followed by the value. Any null string throws through !!.
            override fun createFromParcel(parcel: Parcel) = CanvasText(
                id = parcel.readLong(),
                text = parcel.readString()!!,
                textOriginal = parcel.readString()!!,
                x = parcel.readDouble(),
                y = parcel.readDouble(),
                z = parcel.readInt(),
                xOriginal = parcel.readDouble(),
                yOriginal = parcel.readDouble(),
                width = parcel.readDouble(),
                height = parcel.readDouble(),
                widthOriginal = parcel.readDouble(),
                heightOriginal = parcel.readDouble(),
                rotation = parcel.readDouble(),
                layoutScalingType = enumValueOf(parcel.readString()!!),
                isUserText = parcel.readInt() != 0,
                isZLocked = parcel.readInt() != 0,
                replicationId = if (parcel.readInt() != 0) parcel.readLong() else null,
                style = parcelableCreator<CanvasTextStyle>().createFromParcel(parcel)
            )

            // Creates an empty array of the requested size for Parcelable array support.
            override fun newArray(size: Int) = arrayOfNulls<CanvasText>(size)
        }

        // PADDING_TOTAL_FRACTION equals twice PADDING_FRACTION.
        const val PADDING_FRACTION = 0.25
        const val PADDING_TOTAL_FRACTION = 0.5

        // As a runtime value this is two backslashes followed by the digit 0; joinLines inserts it
        // between lines.
        const val INTERNAL_LINE_BREAK = "\\\\0"

        private const val BULLET_MIDDLE_DOT = '·'
        private const val BULLET_DISK = '•'
        private const val BULLET_MINUS = '-'
        private const val BULLET_ENDASH = '–'
        // @JvmField exposes the four bullet characters as a plain array field for Java callers.
        @JvmField
        val BULLET_POINTS = listOf(BULLET_MIDDLE_DOT, BULLET_DISK, BULLET_MINUS, BULLET_ENDASH).toTypedArray()

        // Lines not already ending in a newline are separated by INTERNAL_LINE_BREAK.
        fun joinLines(lines: List<String>): String = if (lines.size == 1) {
            lines.first()
        } else {
            // For example, ["a", "b\n", "c"] becomes "a" + marker + "b\nc". An empty list also
            // takes this branch and yields "".
            StringBuilder().also { builder ->
                lines.forEachIndexed { index, value ->
                    builder.append(value)
                    // No marker is appended after the last line, or after a line that already ends
                    // in a newline.
                    if (index < lines.lastIndex && !value.endsWith("\n")) builder.append(INTERNAL_LINE_BREAK)
                }
            }.toString()
        }

        // Adds a separating space only when the text does not already start with one, so both "x"
        // and " x" become "• x".
        fun addBulletPoint(text: String, bulletPoint: Char) = if (text.firstOrNull() == ' ') {
            "$bulletPoint$text"
        } else {
            "$bulletPoint $text"
        }

        // Strips the bullet and at most one whitespace character after it. "•x" and "• x" both
        // give "x", while "•  x" gives " x".
        fun removeBulletPoint(text: String, bulletPoint: Char) = if (text.startsWith(bulletPoint)) {
            if (text.getOrNull(1)?.isWhitespace() == true) text.substring(2) else text.substring(1)
        } else {
            text
        }
    }

    /**
     * Returns 0 because no file descriptors are written to the parcel.
     */
    override fun describeContents() = 0

    /**
     * Each write is chained with also, so fields are written in sequence and the order must match
     * createFromParcel.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) = parcel.writeLong(id)
        .also { parcel.writeString(text) }
        .also { parcel.writeString(textOriginal) }
        .also { parcel.writeDouble(x) }
        .also { parcel.writeDouble(y) }
        .also { parcel.writeInt(z) }
        .also { parcel.writeDouble(xOriginal) }
        .also { parcel.writeDouble(yOriginal) }
        .also { parcel.writeDouble(width) }
        .also { parcel.writeDouble(height) }
        .also { parcel.writeDouble(widthOriginal) }
        .also { parcel.writeDouble(heightOriginal) }
        .also { parcel.writeDouble(rotation) }
        .also { parcel.writeString(layoutScalingType.name) }
        .also { parcel.writeInt(if (isUserText) 1 else 0) }
        .also { parcel.writeInt(if (isZLocked) 1 else 0) }
        .also {
            // A 0 or 1 flag is written first so the reader knows whether a long follows.
            if (replicationId == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeLong(replicationId)
            }
        }
        .also { style.writeToParcel(parcel, flags) }
}
