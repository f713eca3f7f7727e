/*
 * Carries the AR configurator mode to the info fragment as a Parcelable, writing the enum
 * constant's name as a string and restoring it with valueOf.
 */
package de.sellato.myposterapp.feature.configurator.ar

import android.os.Parcel
import android.os.Parcelable

class ArConfiguratorInfoFragmentArgs(val mode: ArConfiguratorMode) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(mode.name)
    }

    companion object CREATOR : Parcelable.Creator<ArConfiguratorInfoFragmentArgs> {
        /**
         * valueOf throws if the stored name matches no constant, and !! throws on a null string.
         */
        override fun createFromParcel(parcel: Parcel): ArConfiguratorInfoFragmentArgs = ArConfiguratorInfoFragmentArgs(ArConfiguratorMode.valueOf(parcel.readString()!!))
        override fun newArray(size: Int): Array<ArConfiguratorInfoFragmentArgs?> = arrayOfNulls(size)
    }
}
