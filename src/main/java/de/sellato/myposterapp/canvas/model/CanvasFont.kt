/*
 * Holds a font's file, naming, style flags and metric ratios, and can travel both as kotlinx JSON
 * and as an Android Parcel. writeToParcel and Creator.createFromParcel must handle fields in the
 * same order, and both keep the raw PostScript name nullable.
 */
package de.sellato.myposterapp.canvas.model

import android.os.Parcel
import android.os.Parcelable
import de.sellato.myposterapp.core.model.domain.text.Font
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The nullable raw name is serialized under the key "postscriptName", sharing its name with the
 * computed non-null property.
 */
@Serializable
data class CanvasFont(
    override val filename: String,
    @SerialName("postscriptName")
    val _postscriptName: String?,
    override val fontFamily: String,
    override val hasBold: Boolean,
    override val hasItalic: Boolean,
    val ascenderRatio: Double,
    val capHeightRatio: Double = 1.0
) : Font, Parcelable {

    // Falls back to the font family when no PostScript name is given
    override val postscriptName: String
        get() = _postscriptName ?: this.fontFamily

    /**
     * Every instance reports itself as remote.
     */
    override val isRemote: Boolean get() {
        return true
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Booleans go out as 1 or 0; reordering these writes would shift values into the wrong fields
     * on read.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(this.filename)
        dest.writeString(this._postscriptName)
        dest.writeString(this.fontFamily)
        dest.writeInt(if (this.hasBold) 1 else 0)
        dest.writeInt(if (this.hasItalic) 1 else 0)
        dest.writeDouble(this.ascenderRatio)
        dest.writeDouble(this.capHeightRatio)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CanvasFont> = Creator()
    }

    class Creator : Parcelable.Creator<CanvasFont> {
        override fun createFromParcel(parcel: Parcel): CanvasFont {
            // Reads follow writeToParcel's order; a null filename or fontFamily throws here.
            return CanvasFont(
                parcel.readString()!!,
                parcel.readString(),
                parcel.readString()!!,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readDouble(),
                parcel.readDouble()
            )
        }

        override fun newArray(size: Int): Array<CanvasFont?> {
            return arrayOfNulls(size)
        }
    }
}
