/*
 * Collage layout made of slot rectangles, loadable through Gson and passable through a Parcel.
 * Equality and hashing compare the grid name, width, height and rects, although toString shows
 * only the name. writeToParcel writes the name, width, height, rect count and then each rect.
 * CREATOR must read these in exactly that order.
 */
package de.sellato.myposterapp.core.type.domain.collage

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import de.sellato.myposterapp.core.type.util.Rect

/**
 * A collection of rects specified by [Rect.left] etc. 0..width, 0..height representing the slot rectangles.
 */
class CollageLayout(
    @SerializedName("gridName")
    val gridName: String,
    @SerializedName("width")
    val width: Int,
    @SerializedName("height")
    val height: Int,
    @SerializedName("rects")
    val rects: List<Rect>,
) : Parcelable {
    /**
     * Width is converted to float first, so a 3x2 layout gives 1.5 instead of integer 1; a zero
     * height yields Infinity or NaN.
     */
    fun aspectRatio() = width.toFloat() / height

    override fun toString(): String {
        return "CollageLayout(gridName='$gridName')"
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CollageLayout) return false

        return gridName == other.gridName &&
            width == other.width &&
            height == other.height &&
            rects == other.rects
    }

    override fun hashCode(): Int {
        var result = gridName.hashCode()
        result = 31 * result + width
        result = 31 * result + height
        result = 31 * result + rects.hashCode()
        return result
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(gridName)
        parcel.writeInt(width)
        parcel.writeInt(height)
        // The count goes before the rects so createFromParcel knows how many Rect entries to read
        // back.
        parcel.writeInt(rects.size)
        for (rect in rects) {
            rect.writeToParcel(parcel, 0)
        }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<CollageLayout> {
            override fun createFromParcel(parcel: Parcel): CollageLayout {
                val gridName: String = parcel.readString()!!
                val width: Int = parcel.readInt()
                val height: Int = parcel.readInt()

                // The loop reads one rect per counted entry through Rect.CREATOR, keeping the list
                // in its written order.
                var numRects: Int = parcel.readInt()
                val rects = mutableListOf<Rect>()
                while (numRects != 0) {
                    rects.add(Rect.CREATOR.createFromParcel(parcel))
                    numRects--
                }
                return CollageLayout(gridName, width, height, rects)
            }

            override fun newArray(size: Int): Array<CollageLayout?> {
                return arrayOfNulls(size)
            }
        }
    }
}
