/*
 * Loading flag plus an optional error, Parcelable so it can travel in a Bundle.
 */
package de.sellato.myposterapp.feature.splashscreen

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class SplashScreenState(
    val isLoading: Boolean,
    val error: SplashScreenError?
) : Parcelable
