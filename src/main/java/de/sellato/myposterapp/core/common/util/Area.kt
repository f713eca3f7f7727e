/*
 * Integer rectangle stored as top-left corner plus width and height, convertible to a corner-based
 * Rect or a Size, and carried by kotlinx serialization or Android Parcels, whose writer and
 * CREATOR share the order x, y, width, height.
 */
package de.sellato.myposterapp.core.common.util

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

@Serializable
data class Area(val x: Int, val y: Int, val width: Int, val height: Int) : Parcelable {
    /**
     * Converting height to Double avoids integer division, so 1920 by 1080 gives 1.777…; zero
     * height gives Infinity, or NaN if width is also zero.
     */
    fun getAspectRatio(): Double {
        return width / height.toDouble()
    }

    /**
     * Right and bottom are derived, e.g. x 10, width 20 gives right 30.
     */
    fun toRect(): Rect {
        return Rect(x, y, x + width, y + height)
    }

    val size: Size
        get() = Size(width, height)

    override fun describeContents(): Int {
        return 0

    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(x)
        dest.writeInt(y)
        dest.writeInt(width)
        dest.writeInt(height)
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<Area> = object : Parcelable.Creator<Area> {
            override fun createFromParcel(`in`: Parcel): Area {
                return Area(
                    `in`.readInt(),
                    `in`.readInt(),
                    `in`.readInt(),
                    `in`.readInt()
                )
            }

            override fun newArray(size: Int): Array<Area?> {
                return arrayOfNulls(size)
            }
        }
    }
}
