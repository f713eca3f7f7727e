/*
 * Describes the visual style of a photobook text box as read by Gson, with some JSON keys mapped
 * to differently named properties, such as fontSize to textSize and lineHeight to
 * lineHeightMultiplier. Colors are stored as hex strings and turned into Int values through
 * ColorHelpers on each getter call. toCanvasTextStyle copies the fields into
 * PhotobookCanvasTextStyle, and the Parcelable code writes and reads the fields in one fixed
 * order, starting with the font.
 */
package de.sellato.myposterapp.core.type.domain.photobook

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import de.sellato.myposterapp.core.type.domain.FontStyle
import de.sellato.myposterapp.core.type.domain.TextAlignment
import de.sellato.myposterapp.core.util.ColorHelpers

data class PhotobookConfigurationCanvasTextStyle(
    @SerializedName("font")
    val font: PhotobookFont,
    @SerializedName("fontSize")
    val textSize: Double,
    @SerializedName("fontColor")
    val textColorString: String,
    @SerializedName("alignment")
    val alignment: TextAlignment,
    @SerializedName("fontStyle")
    val fontStyle: FontStyle,
    @SerializedName("opacity")
    val opacity: Int,
    @SerializedName("lineHeight")
    val lineHeightMultiplier: Float,
    @SerializedName("backgroundColor")
    val backgroundColorString: String,
    @SerializedName("borderWidth")
    val borderWidth: Int,
    @SerializedName("borderColor")
    val borderColorString: String,
) : Parcelable {

    /**
     * Typed as non-null through hexToInt, whereas the background and border getters use
     * hexToIntOrNull and can come back null.
     */
    val textColor: Int
        get() = ColorHelpers.hexToInt(textColorString)

    val backgroundColor: Int?
        get() = ColorHelpers.hexToIntOrNull(backgroundColorString)

    val borderColor: Int?
        get() = ColorHelpers.hexToIntOrNull(borderColorString)

    /**
     * Keeps only font.fontFamily from the font and passes the colors on as unparsed strings.
     */
    fun toCanvasTextStyle() = PhotobookCanvasTextStyle(
        fontFamily = font.fontFamily,
        textSize = textSize,
        textColorString = textColorString,
        alignment = alignment,
        fontStyle = fontStyle,
        opacity = opacity,
        lineHeightMultiplier = lineHeightMultiplier,
        backgroundColorString = backgroundColorString,
        borderWidth = borderWidth,
        borderColorString = borderColorString,
    )

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The font is written first through its own writeToParcel and read first by
     * PhotobookFont.createFromParcel; all later values must stay in the same order on both sides.
     * Enums are stored by their names.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        font.writeToParcel(dest, 0)
        dest.writeDouble(textSize)
        dest.writeString(textColorString)
        dest.writeString(alignment.name)
        dest.writeString(fontStyle.name)
        dest.writeInt(opacity)
        dest.writeFloat(lineHeightMultiplier)
        dest.writeString(backgroundColorString)
        dest.writeInt(borderWidth)
        dest.writeString(borderColorString)
    }

    companion object CREATOR : Parcelable.Creator<PhotobookConfigurationCanvasTextStyle> {
        override fun createFromParcel(parcel: Parcel): PhotobookConfigurationCanvasTextStyle {
            // valueOf throws IllegalArgumentException if a stored name matches no TextAlignment or
            // FontStyle constant, and each !! expects the string to have been written as non-null.
            return PhotobookConfigurationCanvasTextStyle(
                font = PhotobookFont.createFromParcel(parcel),
                textSize = parcel.readDouble(),
                textColorString = parcel.readString()!!,
                alignment = TextAlignment.valueOf(parcel.readString()!!),
                fontStyle = FontStyle.valueOf(parcel.readString()!!),
                opacity = parcel.readInt(),
                lineHeightMultiplier = parcel.readFloat(),
                backgroundColorString = parcel.readString()!!,
                borderWidth = parcel.readInt(),
                borderColorString = parcel.readString()!!,
            )
        }

        override fun newArray(size: Int): Array<PhotobookConfigurationCanvasTextStyle?> {
            return arrayOfNulls(size)
        }
    }

}
