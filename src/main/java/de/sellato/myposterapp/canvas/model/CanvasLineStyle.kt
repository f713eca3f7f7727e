/*
 * Holds the color, cap, pattern, opacity and refinement flag of a canvas line, serializable by
 * kotlinx and passable through Android Parcels. writeToParcel writes the fields in a fixed order,
 * and createFromParcel must read them back in that same order.
 */
package de.sellato.myposterapp.canvas.model

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

@Serializable
data class CanvasLineStyle(
    val color: String,
    val lineCap: CanvasLineCap,
    val lineType: CanvasLineType,
    val opacity: Int,
    override val hasRefinement: Boolean = false
) : CanvasElementStyle<CanvasLineStyle>, Parcelable {
    override val self: CanvasLineStyle
        get() = this

    override fun set(refinement: Boolean?): CanvasElementStyle<CanvasLineStyle> {
        // A null argument keeps the current flag, so set(null) on a style with true still returns
        // true.
        return copy(hasRefinement = refinement ?: hasRefinement)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(color)
        // Enums travel as constant names; valueOf on read throws if a name no longer matches.
        dest.writeString(lineCap.name)
        dest.writeString(lineType.name)
        dest.writeInt(opacity)
        // The boolean is written as 1 or 0, and the reader takes any nonzero value as true.
        dest.writeInt(if (hasRefinement) 1 else 0)
    }

    class Creator : Parcelable.Creator<CanvasLineStyle> {
        override fun createFromParcel(parcel: Parcel): CanvasLineStyle {
            return CanvasLineStyle(
                parcel.readString()!!,
                CanvasLineCap.valueOf(parcel.readString()!!),
                CanvasLineType.valueOf(parcel.readString()!!),
                parcel.readInt(),
                parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<CanvasLineStyle?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CanvasLineStyle> = Creator()
    }
}
