/*
 * Delegates to the app state's getAppId and returns its result unchanged.
 */
package de.sellato.myposterapp.core.data.appapi

internal suspend fun AppApiClientImpl.requestAppId() = appState.getAppId()
