/*
 * Holds the parameters of a frame preview as a Parcelable value. writeToParcel and
 * createFromParcel depend on one shared field order, so they must change together. The boolean is
 * stored as an int, and the three sizes are nested Parcelables.
 */
package de.sellato.myposterapp.feature.configurator.view

import android.os.Parcel
import android.os.Parcelable
import de.sellato.myposterapp.core.common.util.Size
import de.sellato.myposterapp.core.common.util.SizeF

data class FramePreviewArgs(
        val frameTypeType: String,
        val formatType: String,
        val matType: String?,
        val matSize: Int,
        val innerSize: Size,
        val outerSize: SizeF,
        val portraitMode: Boolean,
        val elevation: Int,
        val imageSize: Size
) : Parcelable {
    /**
     * This write order is the parcel format; createFromParcel reads the fields back in exactly
     * this sequence.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(frameTypeType)
        parcel.writeString(formatType)
        // matType is the only nullable string; readString gives the null back on read.
        parcel.writeString(matType)
        parcel.writeInt(matSize)
        parcel.writeParcelable(innerSize, flags)
        parcel.writeParcelable(outerSize, flags)
        // Stored as 1 or 0; any non-zero value reads back as true.
        parcel.writeInt(if (portraitMode) 1 else 0)
        parcel.writeInt(elevation)
        parcel.writeParcelable(imageSize, flags)
    }

    /**
     * Zero means the parcel holds no special objects such as file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<FramePreviewArgs> {
        override fun createFromParcel(parcel: Parcel): FramePreviewArgs {
            return FramePreviewArgs(
                frameTypeType = parcel.readString()!!,
                formatType = parcel.readString()!!,
                matType = parcel.readString(),
                matSize = parcel.readInt(),
                innerSize = parcel.readParcelable(FramePreviewArgs::class.java.classLoader)!!,
                outerSize = parcel.readParcelable(FramePreviewArgs::class.java.classLoader)!!,
                portraitMode = parcel.readInt() != 0,
                elevation = parcel.readInt(),
                imageSize = parcel.readParcelable(FramePreviewArgs::class.java.classLoader)!!
            )
        }

        /**
         * Returns a null-filled array of the requested length, as the Creator contract requires.
         */
        override fun newArray(size: Int): Array<FramePreviewArgs?> {
            return arrayOfNulls(size)
        }
    }
}
