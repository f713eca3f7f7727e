/*
 * Models the two splash-screen failure kinds as a closed, parcelable hierarchy, each with an
 * optional message.
 */
package de.sellato.myposterapp.feature.splashscreen

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
sealed class SplashScreenError : Parcelable {
    class KillSwitch(val message: String? = null) : SplashScreenError()
    class LoadingError(val message: String? = null) : SplashScreenError()
}
