/*
 * Streams the HasPendingShowOrderCompleteScreen setting; an absent key maps to false, so
 * collectors never receive null.
 */
package de.sellato.myposterapp.core.data.settings

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

internal fun SettingsStorageImpl.hasPendingShowOrderCompleteScreenFlow(): Flow<Boolean> =
    settingsDataStore.data.map { it[SettingsDataStoreKeys.HasPendingShowOrderCompleteScreen] ?: false }
