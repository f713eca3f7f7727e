/*
 * Stores the transaction size logging flag through an explicit set call, which does the same as
 * indexed assignment.
 */
package de.sellato.myposterapp.core.data.settings

import androidx.datastore.preferences.core.MutablePreferences

fun MutablePreferences.persistTransactionSizeLoggingEnabled(
    isEnabled: Boolean,
) {
    set(SettingsDataStoreKeys.IsTransactionSizeLoggingEnabled, isEnabled)
}
