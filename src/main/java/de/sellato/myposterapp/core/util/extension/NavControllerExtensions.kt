/*
 * Wraps NavController navigation so that unreachable ids are logged instead of thrown, and builds
 * a navigation that clears the back stack down to the products screen before moving on.
 */
package de.sellato.myposterapp.core.util.extension

import android.os.Bundle
import androidx.annotation.IdRes
import androidx.navigation.NavController
import androidx.navigation.NavDirections
import androidx.navigation.NavOptions
import androidx.navigation.Navigator
import de.sellato.myposterapp.core.R
import timber.log.Timber

fun NavController.safeNavigate(
    @IdRes resId: Int,
    args: Bundle? = null,
    navOptions: NavOptions? = null,
    navigatorExtras: Navigator.Extras? = null
) {
    // navigate throws IllegalArgumentException when the id can't be reached from the current
    // destination; the exception is logged through Timber and the call does nothing.
    try {
        navigate(resId, args, navOptions, navigatorExtras)
    } catch (ex: IllegalArgumentException) {
        Timber.e(ex)
    }
}

/**
 * Navigator extras are not passed on by this overload.
 */
fun NavController.safeNavigate(directions: NavDirections, navOptions: NavOptions? = null) {
    safeNavigate(directions.actionId, directions.arguments, navOptions)
}

fun NavController.navigateWithoutHistory(destinationId: Int, animated: Boolean) {
    val builder = NavOptions.Builder()
    if (animated) {
        builder.setEnterAnim(R.anim.nav_slide_in_right)
        builder.setExitAnim(R.anim.nav_slide_out_left)
    }

    // Away from productsFragment, the stack is first popped back to it, and it is popped too when
    // the target is productsFragment or productsGraph, so returning to products leaves one fresh
    // copy rather than a second one.
    if (currentDestination?.id != R.id.productsFragment) {
        val inclusive = destinationId == R.id.productsGraph || destinationId == R.id.productsFragment
        builder.setPopUpTo(R.id.productsFragment, inclusive)
        val navOptions = builder.build()
        safeNavigate(destinationId, navOptions = navOptions)
    } else {
        if (currentDestination?.id != destinationId) {
            // In this branch the current screen is productsFragment, so the check passes only for
            // targets other than productsGraph, and a target equal to the shown screen is skipped.
            if (currentDestination?.id != R.id.productsFragment || destinationId != R.id.productsGraph) {
                safeNavigate(destinationId, navOptions = builder.build())
            }
        }
    }
}
