/*
 * Receives a navigation result as request code, ResultCode and optional payload.
 */
package de.sellato.myposterapp.core.screen.navigation

interface NavigationFragmentChild {
    fun onNavigationResult(requestCode: Int, resultCode: ResultCode, data: Any?)
}
