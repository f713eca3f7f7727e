/*
 * Describes the styling of a photobook canvas slot, read from JSON through Gson serialized names
 * and passed between Android components as a Parcelable. Colors arrive as hex strings and become
 * color ints only when the derived properties are read. writeToParcel and CREATOR.createFromParcel
 * are a pair that must handle fields in the same order: background string, border width, border
 * string, shadow flag and name, then opacity.
 */
package de.sellato.myposterapp.core.type.domain.photobook

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import de.sellato.myposterapp.core.util.ColorHelpers

data class PhotobookCanvasSlotStyle(
    @SerializedName("backgroundColor") private val backgroundColorString: String,
    @SerializedName("borderWidth") val borderWidth: Int,
    @SerializedName("borderColor") private val borderColorString: String,
    @SerializedName("shadowPosition") val shadowPosition: PhotobookShadowPosition?,
    @SerializedName("opacity") val opacity: Int
) : Parcelable {
    /**
     * Parsed again on every read; null when ColorHelpers cannot turn the string into a color.
     */
    val backgroundColor: Int?
        get() {
            return ColorHelpers.hexToIntOrNull(backgroundColorString)
        }

    val borderColor: Int?
        get() {
            return ColorHelpers.hexToIntOrNull(borderColorString)
        }

    /**
     * Tests only that the string is non-empty, so this can be true while backgroundColor is null.
     */
    val hasBackground: Boolean
        get() = backgroundColorString.isNotEmpty()

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(backgroundColorString)
        dest.writeInt(borderWidth)
        dest.writeString(borderColorString)
        // A 1 or 0 flag records whether a shadow name follows, so createFromParcel knows whether
        // to read a string.
        if (shadowPosition != null) {
            dest.writeInt(1)
            dest.writeString(shadowPosition.name)
        } else {
            dest.writeInt(0)
        }
        dest.writeInt(opacity)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PhotobookCanvasSlotStyle> = object :
            Parcelable.Creator<PhotobookCanvasSlotStyle> {
            override fun createFromParcel(source: Parcel): PhotobookCanvasSlotStyle {
                // Each !! throws if a string read back from the parcel is null.
                return PhotobookCanvasSlotStyle(
                    backgroundColorString = source.readString()!!,
                    borderWidth = source.readInt(),
                    borderColorString = source.readString()!!,
                    shadowPosition = if (source.readInt() != 0) {
                        PhotobookShadowPosition.valueOf(source.readString()!!)
                    } else {
                        null
                    },
                    opacity = source.readInt()
                )
            }

            override fun newArray(size: Int): Array<PhotobookCanvasSlotStyle?> {
                return arrayOfNulls(size)
            }
        }
    }
}
