/*
 * Holds the text styling of one canvas element and carries it two ways: kotlinx.serialization maps
 * each property to the JSON key in its @SerialName, and the Parcelable code writes and reads the
 * same fields for Android parcels. A Parcel stores no field names, so writeToParcel and
 * createFromParcel must list the fields in the same order.
 */
package de.sellato.myposterapp.core.model.domain.canvas

import android.os.Parcel
import android.os.Parcelable
import de.sellato.myposterapp.core.model.domain.text.FontStyle
import de.sellato.myposterapp.core.model.domain.text.TextAlignment
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class CanvasTextStyle(
    @SerialName("fontFamily")
    val fontFamily: String,
    @SerialName("fontSize")
    val textSize: Double,
    @SerialName("fontColor")
    val textColorString: String,
    @SerialName("alignment")
    val alignment: TextAlignment,
    @SerialName("fontStyle")
    val fontStyle: FontStyle?,
    @SerialName("opacity")
    val opacity: Int,
    @SerialName("lineHeight")
    val lineHeightMultiplier: Float,
    @SerialName("backgroundColor")
    val backgroundColorString: String,
    @SerialName("borderWidth")
    val borderWidth: Double,
    @SerialName("borderColor")
    val borderColorString: String,
    @SerialName("hasRefinement")
    val hasRefinement: Boolean?,
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(fontFamily)
        parcel.writeDouble(textSize)
        parcel.writeString(textColorString)
        // Enums go into the parcel by name, and TextAlignment.valueOf throws if the name read back
        // matches no constant.
        parcel.writeString(alignment.name)
        // Each nullable field gets an int flag first, 0 for null and 1 for present, and the value
        // follows only when the flag is 1.
        if (fontStyle == null) {
            parcel.writeInt(0)
        }
        else {
            parcel.writeInt(1)
            parcel.writeString(fontStyle.name)
        }
        parcel.writeInt(opacity)
        parcel.writeFloat(lineHeightMultiplier)
        parcel.writeString(backgroundColorString)
        parcel.writeDouble(borderWidth)
        parcel.writeString(borderColorString)
        // A present hasRefinement takes two ints, the flag and then the value: false writes 1 then
        // 0, and null writes a single 0.
        if (hasRefinement == null) {
            parcel.writeInt(0)
        }
        else {
            parcel.writeInt(1)
            parcel.writeInt(if (hasRefinement) 1 else 0)
        }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<CanvasTextStyle> {
            // Kotlin evaluates these arguments left to right, so the reads follow the write order,
            // and each conditional consumes its value only after a nonzero flag.
            override fun createFromParcel(parcel: Parcel): CanvasTextStyle = CanvasTextStyle(
                parcel.readString()!!,
                parcel.readDouble(),
                parcel.readString()!!,
                TextAlignment.valueOf(parcel.readString()!!),
                if (parcel.readInt() == 0) null else FontStyle.valueOf(parcel.readString()!!),
                parcel.readInt(),
                parcel.readFloat(),
                parcel.readString()!!,
                parcel.readDouble(),
                parcel.readString()!!,
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
            )

            override fun newArray(size: Int): Array<CanvasTextStyle?> = arrayOfNulls(size)
        }
    }
}
