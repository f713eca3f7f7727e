/*
 * Applies system-inset padding to the login content container, using the bottom-navigation helper
 * when a bottom bar is present and the root view callback otherwise; requireView throws if the
 * fragment's view does not exist yet.
 */
package de.sellato.myposterapp.feature.account

import android.view.ViewGroup

import de.sellato.myposterapp.R
import de.sellato.myposterapp.core.screen.navigation.NavigationFragment
import de.sellato.myposterapp.core.screen.util.systeminsets.RootViewDeferringPaddingInsetsCallback

fun NavigationFragment.setupLoginInsets(hasBottomNavigation: Boolean): Unit = with(requireView().findViewById<ViewGroup>(R.id.contentContainer)) {
    if (hasBottomNavigation) applyDeferringBottomNavigationInsetPadding(this)
    else RootViewDeferringPaddingInsetsCallback.applyToView(this)
}
