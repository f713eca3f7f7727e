/*
 * Suspends until localeStringFlow emits, then returns that first value, which is null if unset.
 */
package de.sellato.myposterapp.core.data.settings

import kotlinx.coroutines.flow.first

internal suspend fun SettingsStorageImpl.getSettingsDataStoreLocaleString(): String? {
    return localeStringFlow().first()
}
