/*
 * Wraps NavController.navigate so that an IllegalArgumentException is logged rather than thrown,
 * letting a rejected navigation fail silently. The NavDirections overload unpacks the action id
 * and arguments and forwards them with no extras.
 */
package de.sellato.myposterapp.core.screen.util

import android.os.Bundle
import androidx.navigation.NavController
import androidx.navigation.NavDirections
import androidx.navigation.NavOptions
import androidx.navigation.Navigator
import timber.log.Timber

fun NavController.safeNavigate(
    resId: Int,
    args: Bundle?,
    navOptions: NavOptions?,
    navExtras: Navigator.Extras?,
) {
    try {
        navigate(resId, args, navOptions, navExtras)
    } catch (exception: IllegalArgumentException) {
        Timber.e(exception, "Safe navigation could not be executed.")
    }
}

fun NavController.safeNavigate(
    directions: NavDirections,
    navOptions: NavOptions?,
) {
    // Passes null extras because NavDirections carries none.
    safeNavigate(
        resId = directions.actionId,
        args = directions.arguments,
        navOptions = navOptions,
        navExtras = null,
    )
}
