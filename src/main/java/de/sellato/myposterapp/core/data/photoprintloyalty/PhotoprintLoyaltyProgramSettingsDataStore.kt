/*
 * Declares the two epoch-millisecond timestamp keys of the photo print loyalty program, and the
 * preferences DataStore on Context that holds them.
 */
package de.sellato.myposterapp.core.data.photoprintloyalty

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.longPreferencesKey
import de.sellato.myposterapp.core.common.util.functions.preferencesDataStore

val KEY_LAST_VOUCHER_ORDER_DATE = longPreferencesKey("PHOTOPRINT_LOYALTY_LAST_REDEEM_DATE")
val KEY_LAST_NOTIFICATION_DATE =
    longPreferencesKey("KEY_NAME_LAST_NOTIFICATION_DATE")

/**
 * Both keys are passed to preferencesDataStore as keysToMigrate.
 */
val Context.dataStore: DataStore<Preferences> by preferencesDataStore(
    name = "PhotoprintLoyaltyProgramSettingsStorageImpl",
    keysToMigrate = setOf(KEY_LAST_VOUCHER_ORDER_DATE, KEY_LAST_NOTIFICATION_DATE)
)
