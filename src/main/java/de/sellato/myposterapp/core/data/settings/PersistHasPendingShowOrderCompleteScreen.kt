/*
 * Records whether an order-complete screen is still pending, replacing any value already stored.
 */
package de.sellato.myposterapp.core.data.settings

import androidx.datastore.preferences.core.MutablePreferences

fun MutablePreferences.persistHasPendingShowOrderCompleteScreen(value: Boolean) {
    this[SettingsDataStoreKeys.HasPendingShowOrderCompleteScreen] = value
}
