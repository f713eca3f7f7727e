/*
 * Carries optional configurator preselections (material, option, format, frame type, mat type and
 * mat size), an optional image, a product id and a frame-only flag. Strings go through
 * writeString, which encodes null itself. The nullable Int and the Image each get a 1/0 presence
 * marker, and the boolean is stored as an int.
 */
package de.sellato.myposterapp.core.datatransfer

import android.os.Parcel
import android.os.Parcelable

import de.sellato.myposterapp.core.type.domain.Image

data class ConfiguratorArgs(
    val preSelectedMaterialType: String? = null,
    val preSelectedOptionType: String? = null,
    val preSelectedFormatType: String? = null,
    val preSelectedFrameTypeType: String? = null,
    val preSelectedMatType: String? = null,
    val preSelectedMatSize: Int? = null,
    val image: Image? = null,
    val productId: String? = null,
    val frameOnlyMode: Boolean = false
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(preSelectedMaterialType)
        parcel.writeString(preSelectedOptionType)
        parcel.writeString(preSelectedFormatType)
        parcel.writeString(preSelectedFrameTypeType)
        parcel.writeString(preSelectedMatType)
        // writeInt has no null form, so a marker is needed: 0 means null with no value following,
        // and a mat size of 0 is written as 1 then 0.
        preSelectedMatSize?.let {
            parcel.writeInt(1)
            parcel.writeInt(it)
        } ?: run { parcel.writeInt(0) }
        image?.let {
            parcel.writeInt(1)
            it.writeToParcel(parcel, 0)
        } ?: run { parcel.writeInt(0) }
        parcel.writeString(productId)
        parcel.writeInt(if (frameOnlyMode) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ConfiguratorArgs> {
        override fun createFromParcel(parcel: Parcel): ConfiguratorArgs {
            // Fields are read back one for one in the order writeToParcel wrote them.
            return ConfiguratorArgs(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() != 0) parcel.readInt() else null,
                if (parcel.readInt() != 0) Image.CREATOR.createFromParcel(parcel) as Image else null,
                parcel.readString(),
                parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<ConfiguratorArgs?> {
            return arrayOfNulls(size)
        }
    }
}
