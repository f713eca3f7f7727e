/*
 * Contract for a host screen that exposes its bottom navigation container and toggles bottom
 * navigation, night mode and orientation lock.
 */
package de.sellato.myposterapp.core.screen

import android.widget.LinearLayout

interface NavigationContainer {
    val bottomNavigationContainer: LinearLayout
    val isNightModeEnabled: Boolean
    fun toggleBottomNavigation(enabled: Boolean)
    fun toggleNightMode(enabled: Boolean)
    fun toggleOrientationLock(locked: Boolean)
}
