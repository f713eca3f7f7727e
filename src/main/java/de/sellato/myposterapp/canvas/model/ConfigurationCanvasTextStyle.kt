/*
 * Holds the serializable text style of a canvas element, with colors kept as hex strings and
 * turned into color ints only when read. It converts to a CanvasTextStyle carrying the font's
 * family instead of the whole font. It also travels through Android Parcels: writeToParcel and
 * Creator.createFromParcel must handle the fields in the same order, or every later field is
 * misread.
 */
package de.sellato.myposterapp.canvas.model

import android.os.Parcel
import android.os.Parcelable
import de.sellato.myposterapp.core.common.util.functions.ColorHelpers
import de.sellato.myposterapp.core.model.domain.text.FontStyle
import de.sellato.myposterapp.core.model.domain.text.TextAlignment
import de.sellato.myposterapp.core.model.domain.text.TextVerticalAlignment
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * SerialName maps properties to their JSON keys; verticalAlignment falls back to Top when the key
 * is absent.
 */
@Serializable
data class ConfigurationCanvasTextStyle(
    val font: CanvasFont,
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
) : CanvasElementStyle<ConfigurationCanvasTextStyle>, Parcelable {

    override val self: ConfigurationCanvasTextStyle
        get() = this

    /**
     * Parsing errors from hexToInt reach the caller here, while the background and border getters
     * turn an IllegalArgumentException into null.
     */
    val textColor: Int
        get() = ColorHelpers.hexToInt(textColorString)

    val backgroundColor: Int?
        get() =
            backgroundColorString
                ?.let {
                    // A string that hexToInt rejects yields null instead of failing the whole
                    // style.
                    try {
                        ColorHelpers.hexToInt(it)
                    } catch (e: IllegalArgumentException) {
                        null
                    }
                }

    val borderColor: Int?
        get() =
            borderColorString
                ?.let {
                    try {
                        ColorHelpers.hexToInt(it)
                    } catch (e: IllegalArgumentException) {
                        null
                    }
                }

    /**
     * A null argument keeps the current flag: set(null) on a style with true stays true, while
     * set(false) gives false.
     */
    override fun set(hasRefinement: Boolean?): CanvasElementStyle<ConfigurationCanvasTextStyle> =
        copy(hasRefinement = hasRefinement ?: this.hasRefinement)

    /**
     * Only the font's fontFamily is carried over; every other field is passed through unchanged.
     */
    fun toCanvasTextStyle() =
        CanvasTextStyle(
            fontFamily = font.fontFamily,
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
            hasRefinement = hasRefinement,
        )

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        font.writeToParcel(dest, flags)
        dest.writeDouble(textSize)
        dest.writeString(textColorString)
        // Enums are written by name and rebuilt with valueOf, so a renamed constant makes reading
        // throw.
        dest.writeString(alignment.name)
        dest.writeString(verticalAlignment.name)

        // Nullable fields are written as a 0/1 presence flag, followed by the value only when the
        // flag is 1.
        if (fontStyle == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeString(fontStyle.name)
        }

        dest.writeInt(opacity)
        dest.writeFloat(lineHeightMultiplier)
        dest.writeString(backgroundColorString)
        dest.writeDouble(borderWidth)
        dest.writeString(borderColorString)

        // Writes true as 1,1, false as 1,0 and null as a single 0.
        if (hasRefinement == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (hasRefinement) 1 else 0)
        }
    }

    class Creator : Parcelable.Creator<ConfigurationCanvasTextStyle> {
        override fun createFromParcel(parcel: Parcel): ConfigurationCanvasTextStyle {
            // The reads follow writeToParcel's order exactly, and readString()!! throws if a null
            // string was written.
            return ConfigurationCanvasTextStyle(
                font = CanvasFont.CREATOR.createFromParcel(parcel),
                textSize = parcel.readDouble(),
                textColorString = parcel.readString()!!,
                alignment = TextAlignment.valueOf(parcel.readString()!!),
                verticalAlignment = TextVerticalAlignment.valueOf(parcel.readString()!!),
                fontStyle = if (parcel.readInt() == 0) null else FontStyle.valueOf(parcel.readString()!!),
                opacity = parcel.readInt(),
                lineHeightMultiplier = parcel.readFloat(),
                backgroundColorString = parcel.readString()!!,
                borderWidth = parcel.readDouble(),
                borderColorString = parcel.readString()!!,
                hasRefinement = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
            )
        }

        override fun newArray(size: Int): Array<ConfigurationCanvasTextStyle?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which is where Android's Parcelable
         * mechanism looks for it.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<ConfigurationCanvasTextStyle> = Creator()
    }
}
