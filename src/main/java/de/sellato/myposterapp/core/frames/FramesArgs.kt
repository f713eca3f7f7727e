/*
 * Carries the frames screen's launch parameters through an Intent as a Parcelable. writeToParcel
 * and CREATOR handle the fields one at a time in the same order. The nullable Double is written as
 * a 0/1 flag, and the value follows only when the flag is 1.
 */
package de.sellato.myposterapp.core.frames

import android.os.Parcel
import android.os.Parcelable

data class FramesArgs(
    val selectedMaterialType: String,
    val selectedOptionType: String,
    val selectedFrameTypeType: String?,
    val frameFilterType: String?,
    val strictAspectRatio: Double?
) : Parcelable {
    override fun describeContents() = 0

    /**
     * The write order must match the read order in createFromParcel exactly, or every later field
     * is read from the wrong bytes.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(selectedMaterialType)
        dest.writeString(selectedOptionType)
        dest.writeString(selectedFrameTypeType)
        dest.writeString(frameFilterType)
        // For example, a ratio of 1.5 is written as 1 then 1.5, and null is written as just 0.
        strictAspectRatio.let {
            if (it != null) {
                dest.writeInt(1)
                dest.writeDouble(it)
            } else {
                dest.writeInt(0)
            }
        }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<FramesArgs> {
            // The first two strings use !! because the material and option types are non-null, so
            // reading a null there throws.
            override fun createFromParcel(source: Parcel) = FramesArgs(
                source.readString()!!,
                source.readString()!!,
                source.readString(),
                source.readString(),
                if (source.readInt() != 0) source.readDouble() else null
            )

            override fun newArray(size: Int) = arrayOfNulls<FramesArgs>(size)
        }
    }
}
