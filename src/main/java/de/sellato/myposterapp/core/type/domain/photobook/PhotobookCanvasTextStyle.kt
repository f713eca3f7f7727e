/*
 * Describes how a photobook canvas text is styled, as read from JSON where fontSize, fontColor and
 * lineHeight map onto differently named properties. toConfigurationCanvasTextStyle resolves the
 * font family string to a PhotobookFont and copies the other values across. The Parcelable pair
 * writes and reads the fields in one fixed order and carries the two enums by their names.
 */
package de.sellato.myposterapp.core.type.domain.photobook

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import de.sellato.myposterapp.core.type.domain.FontStyle
import de.sellato.myposterapp.core.type.domain.TextAlignment

data class PhotobookCanvasTextStyle(
    @SerializedName("fontFamily") private val fontFamily: String,
    @SerializedName("fontSize") private val textSize: Double,
    @SerializedName("fontColor") private val textColorString: String,
    @SerializedName("alignment") private val alignment: TextAlignment,
    @SerializedName("fontStyle") private val fontStyle: FontStyle,
    @SerializedName("opacity") private val opacity: Int,
    @SerializedName("lineHeight")
    private val lineHeightMultiplier: Float,
    @SerializedName("backgroundColor") private val backgroundColorString: String,
    @SerializedName("borderWidth") private val borderWidth: Int,
    @SerializedName("borderColor") private val borderColorString: String,
) : Parcelable {
    /**
     * Picks the first font whose fontFamily equals this one exactly, otherwise the list's first
     * font; with an empty list, first() throws NoSuchElementException.
     */
    fun toConfigurationCanvasTextStyle(fonts: List<PhotobookFont>): PhotobookConfigurationCanvasTextStyle {
        return PhotobookConfigurationCanvasTextStyle(
            font = fonts.firstOrNull { it.fontFamily == fontFamily } ?: fonts.first(),
            textSize = textSize,
            textColorString = textColorString,
            alignment = alignment,
            fontStyle = fontStyle,
            opacity = opacity,
            lineHeightMultiplier = lineHeightMultiplier,
            backgroundColorString = backgroundColorString,
            borderWidth = borderWidth,
            borderColorString = borderColorString
        )
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(fontFamily)
        dest.writeDouble(textSize)
        dest.writeString(textColorString)
        // Enums are written as names and rebuilt with valueOf, which throws
        // IllegalArgumentException if a name no longer matches a constant.
        dest.writeString(alignment.name)
        dest.writeString(fontStyle.name)
        dest.writeInt(opacity)
        dest.writeFloat(lineHeightMultiplier)
        dest.writeString(backgroundColorString)
        dest.writeInt(borderWidth)
        dest.writeString(borderColorString)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PhotobookCanvasTextStyle> = object :
            Parcelable.Creator<PhotobookCanvasTextStyle> {

            // Reads must follow writeToParcel's order field by field; each !! throws if a string
            // comes back null.
            override fun createFromParcel(source: Parcel) =
                PhotobookCanvasTextStyle(
                    fontFamily = source.readString()!!,
                    textSize = source.readDouble(),
                    textColorString = source.readString()!!,
                    alignment = TextAlignment.valueOf(source.readString()!!),
                    fontStyle = FontStyle.valueOf(source.readString()!!),
                    opacity = source.readInt(),
                    lineHeightMultiplier = source.readFloat(),
                    backgroundColorString = source.readString()!!,
                    borderWidth = source.readInt(),
                    borderColorString = source.readString()!!
                )

            // Creates the empty array Android needs when unparceling arrays of this type.
            override fun newArray(size: Int) =
                arrayOfNulls<PhotobookCanvasTextStyle?>(size)
        }
    }
}
