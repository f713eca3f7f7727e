/*
 * Holds the AR configurator's current mode and two flags, and writes them into a Parcel and reads
 * them back so the state can cross Parcelable boundaries.
 */
package de.sellato.myposterapp.core.ar.core

import android.os.Parcel
import android.os.Parcelable
import de.sellato.myposterapp.core.ar.ArConfiguratorMode

data class ArConfiguratorCoreState(
    val mode: ArConfiguratorMode,
    val isTutorialFinished: Boolean,
    val helpClicked: Boolean
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The write order must match the reads in createFromParcel: the mode as its enum name, then
     * each Boolean as 1 or 0.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(mode.name)
        dest.writeInt(if (isTutorialFinished) 1 else 0)
        dest.writeInt(if (helpClicked) 1 else 0)
    }

    companion object CREATOR : Parcelable.Creator<ArConfiguratorCoreState> {
        override fun createFromParcel(source: Parcel): ArConfiguratorCoreState {
            // Any nonzero int reads back as true, and a name not in ArConfiguratorMode makes
            // valueOf throw.
            return ArConfiguratorCoreState(
                mode = ArConfiguratorMode.valueOf(source.readString()!!),
                isTutorialFinished = source.readInt() != 0,
                helpClicked = source.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<ArConfiguratorCoreState?> {
            return arrayOfNulls(size)
        }
    }
}
