/*
 * Parcelable set of splash screen flags and an optional message, all defaulting to false or null.
 */
package de.sellato.myposterapp.core.datatransfer

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
class SplashScreenArgs(
    val hardUpdate: Boolean = false,
    val killSwitch: Boolean = false,
    val message: String? = null
) : Parcelable
