/*
 * Streams the IsTrackingEnabled setting without a default, so null (never set) stays distinct from
 * false.
 */
package de.sellato.myposterapp.core.data.settings

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

internal fun SettingsStorageImpl.isTrackingEnabledFlow(): Flow<Boolean?> =
    settingsDataStore.data.map { it[SettingsDataStoreKeys.IsTrackingEnabled] }
