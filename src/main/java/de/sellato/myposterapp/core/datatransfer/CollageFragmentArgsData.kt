/*
 * Bundles optional collage setup values into a Parcelable: a layout, the allowed aspect ratios, a
 * key, a return flag and previously picked images. Each nullable object or list is preceded by a
 * 1/0 presence int, and the ratio list also by its size. createFromParcel reads the values back in
 * exactly the write order through left-to-right argument evaluation. Defaults let callers pass
 * only the values they need.
 */
package de.sellato.myposterapp.core.datatransfer

import android.os.Parcel
import android.os.Parcelable

import de.sellato.myposterapp.core.type.domain.collage.CollageLayout

class CollageFragmentArgsData(
    val layout: CollageLayout? = null,
    val supportedAspectRatios: List<Double>? = null,
    val collageKey: String? = null,
    val returnResult: Boolean = false,
    val selectedImages: ImagePickerResult? = null
) :
    Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        layout?.let {
            parcel.writeInt(1)
            it.writeToParcel(parcel, 0)
        } ?: run { parcel.writeInt(0) }

        // Two ratios are written as 1, 2 and then two doubles, while null is written as a single
        // 0, so an empty list (1, 0) stays distinct from null.
        supportedAspectRatios?.let {
            parcel.writeInt(1)
            parcel.writeInt(it.size)
            it.forEach { result -> parcel.writeDouble(result) }
        } ?: run { parcel.writeInt(0) }

        // writeString encodes null itself, so no presence marker is written here.
        parcel.writeString(collageKey)
        parcel.writeInt(if (returnResult) 1 else 0)

        selectedImages?.let {
            parcel.writeInt(1)
            it.writeToParcel(parcel, 0)
        } ?: run { parcel.writeInt(0) }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CollageFragmentArgsData> {
        override fun createFromParcel(parcel: Parcel): CollageFragmentArgsData {
            // Arguments are read in constructor parameter order, which must match the
            // writeToParcel sequence.
            return CollageFragmentArgsData(
                if (parcel.readInt() != 0) CollageLayout.CREATOR.createFromParcel(parcel) as CollageLayout else null,
                if (parcel.readInt() != 0) mutableListOf<Double>().apply {
                    repeat(parcel.readInt()) {
                        add(parcel.readDouble())
                    }
                } else null,
                parcel.readString(),
                parcel.readInt() != 0,
                if (parcel.readInt() != 0) ImagePickerResult.CREATOR.createFromParcel(parcel) as ImagePickerResult else null
            )
        }

        override fun newArray(size: Int): Array<CollageFragmentArgsData?> {
            return arrayOfNulls(size)
        }
    }
}
