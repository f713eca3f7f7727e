/*
 * Describes a mat by a type string and a list of integer sizes, serializable with kotlinx and
 * parcelable on Android; writeToParcel and createFromParcel must use the same field order.
 */
package de.sellato.myposterapp.core.model.domain

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

@Serializable
data class Mat(val type: String, val sizes: List<Int> = listOf()) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(type)

        // The count goes first so createFromParcel knows how many ints to read, e.g. sizes [30,
        // 40] writes 2, 30, 40.
        dest.writeInt(sizes.size)
        sizes.forEach { dest.writeInt(it) }
    }

    class Creator : Parcelable.Creator<Mat> {
        override fun createFromParcel(parcel: Parcel): Mat {
            return Mat(
                parcel.readString()!!,
                List(parcel.readInt()) { parcel.readInt() }
            )
        }

        override fun newArray(size: Int): Array<Mat?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        const val MAT_TYPE_NONE = "mat-none"
        const val MAT_TYPE_WEISS = "mat-weiss"
        const val MAT_TYPE_SCHWARZ = "mat-schwarz"
        const val MAT_TYPE_CREME = "mat-creme"

        /**
         * Shared "none" mat with no sizes.
         */
        @JvmField
        val MAT_NONE = Mat(MAT_TYPE_NONE)

        @JvmField
        val CREATOR: Parcelable.Creator<Mat> = Mat.Creator()
    }
}
