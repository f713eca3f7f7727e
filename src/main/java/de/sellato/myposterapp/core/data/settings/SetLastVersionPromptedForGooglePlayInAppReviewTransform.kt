/*
 * Stores a hard-coded version number under the in-app review prompt key, the same value on every
 * call.
 */
package de.sellato.myposterapp.core.data.settings

import androidx.datastore.preferences.core.MutablePreferences

internal fun setLastVersionPromptedForGooglePlayInAppReviewTransform(preferences: MutablePreferences) {
    val version = 9801
    preferences[SettingsDataStoreKeys.AppVersionPromptedForInAppReview] = version
}
