/*
 * Carries the splash screen's message and its hard-update and kill-switch flags through a Parcel.
 */
package de.sellato.myposterapp.datatransfer

import android.os.Parcel
import android.os.Parcelable

class SplashScreenArgs(
    @JvmField val message: String? = null,
    @JvmField val hardUpdate: Boolean = false,
    @JvmField val killSwitch: Boolean = false
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The flags are written before the message as 1 or 0, and the Creator must read them in
        // this same order.
        dest.writeInt(if (hardUpdate) 1 else 0)
        dest.writeInt(if (killSwitch) 1 else 0)
        dest.writeString(message)
    }

    class Creator : Parcelable.Creator<SplashScreenArgs> {
        override fun createFromParcel(source: Parcel): SplashScreenArgs {
            val hardUpdate = source.readInt() != 0
            val killSwitch = source.readInt() != 0
            val message = source.readString()
            // Values are read into locals first because the parcel order differs from the
            // constructor's parameter order, which puts message first.
            return SplashScreenArgs(
                    message,
                    hardUpdate,
                    killSwitch
            )
        }

        override fun newArray(size: Int): Array<SplashScreenArgs?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SplashScreenArgs> = Creator()
    }

}
