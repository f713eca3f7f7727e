/*
 * Passes optional collage settings through an Android Parcel. writeToParcel stores a layout, a
 * list of aspect ratios, two keys, a return flag and a material type, and createFromParcel reads
 * them back in the same order. Every field defaults to null or false, so a caller only sets what
 * it needs.
 */
package de.sellato.myposterapp.datatransfer.collage

import android.os.Parcel
import android.os.Parcelable
import de.sellato.myposterapp.core.model.domain.collage.CollageLayout

class CollageFragmentArgsData
constructor(
    val layout: CollageLayout? = null,
    val supportedAspectRatios: List<Double>? = null,
    val collageKey: String? = null,
    val returnResult: Boolean = false,
    val selectedImagesKey: String? = null,
    val selectedMaterialType: String? = null
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(layout, flags)
        // Presence flag, then element count, then the values
        supportedAspectRatios
            ?.also {
                // forEach returns Unit rather than null, so the elvis branch that writes 0 runs
                // only when the list itself is null.
                dest.writeInt(1)
                // For listOf(1.5, 0.75) this writes 1, 2, 1.5, 0.75. An empty list writes 1, 0 and
                // reads back as an empty list, not as null.
                dest.writeInt(it.size)
            }
            ?.forEach(dest::writeDouble)
            ?: dest.writeInt(0)
        dest.writeString(collageKey)
        dest.writeInt(if (returnResult) 1 else 0)
        dest.writeString(selectedImagesKey)
        dest.writeString(selectedMaterialType)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<CollageFragmentArgsData> {
            override fun createFromParcel(parcel: Parcel): CollageFragmentArgsData {
                // Uses this class's loader so the CollageLayout class can be resolved while
                // unparceling, and returns null if null was written.
                val layout = parcel.readParcelable<CollageLayout?>(CollageFragmentArgsData::class.java.classLoader)
                val aspectRatios =
                    if (parcel.readInt() == 0) null
                    else {
                        // A nonzero flag is followed by the count, for example 2, which sizes the
                        // list and drives exactly that many readDouble calls.
                        val aspectRatioCount = parcel.readInt()
                        ArrayList<Double>(aspectRatioCount).also { list ->
                            repeat(aspectRatioCount) {
                                list.add(parcel.readDouble())
                            }
                        }
                    }
                val collageKey = parcel.readString()
                val returnResult = parcel.readInt() != 0
                val selectedImagesKey = parcel.readString()
                val selectedMaterialType = parcel.readString()
                return CollageFragmentArgsData(layout, aspectRatios, collageKey, returnResult, selectedImagesKey, selectedMaterialType)
            }

            override fun newArray(size: Int): Array<CollageFragmentArgsData?> {
                return arrayOfNulls(size)
            }
        }
    }
}
