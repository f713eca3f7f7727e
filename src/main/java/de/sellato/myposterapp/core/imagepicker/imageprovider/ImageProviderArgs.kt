/*
 * Packs the arguments for an image provider, its type and an optional image limit, into a Parcel
 * and rebuilds them. The type is written by name, followed by a presence flag and, only when the
 * flag is 1, the limit.
 */
package de.sellato.myposterapp.core.imagepicker.imageprovider

import android.os.Parcel
import android.os.Parcelable

import de.sellato.myposterapp.core.model.domain.image.ImageProviderType

data class ImageProviderArgs(val providerType: ImageProviderType, val maxNumImages: Int?) :
    Parcelable {
    constructor(parcel: Parcel) : this(
        enumValueOf(parcel.readString()!!),
        if (parcel.readInt() == 0) null else parcel.readInt()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // enumValueOf throws if the stored name matches no constant.
        parcel.writeString(providerType.name)
        maxNumImages.let {
            if (it != null) {
                parcel.writeInt(1)
                parcel.writeInt(it)
            } else {
                parcel.writeInt(0)
            }
        }
    }

    override fun describeContents() = 0

    /**
     * Naming the companion CREATOR exposes it as the static field Android looks up.
     */
    companion object CREATOR : Parcelable.Creator<ImageProviderArgs> {
        override fun createFromParcel(parcel: Parcel): ImageProviderArgs {
            return ImageProviderArgs(parcel)
        }

        override fun newArray(size: Int): Array<ImageProviderArgs?> {
            return arrayOfNulls(size)
        }
    }
}
