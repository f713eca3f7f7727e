/*
 * Declares toggles for bottom navigation, night mode and orientation lock, plus back navigation
 * that carries a typed result.
 */
package de.sellato.myposterapp.core.view

import de.sellato.myposterapp.core.navigation.ResultCode

interface NavigationContainer {
    fun toggleBottomNavigation(visible: Boolean, delay: Long = 0)
    fun toggleNightMode(enabled: Boolean)
    fun isNightModeEnabled(): Boolean
    fun toggleOrientationLock(enabled: Boolean)
    fun <T> navigateBackWithResult(requestCode: Int, resultCode: ResultCode, result: T)
}
