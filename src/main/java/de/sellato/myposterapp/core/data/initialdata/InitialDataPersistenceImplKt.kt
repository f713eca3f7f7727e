package de.sellato.myposterapp.core.data.initialdata

import android.content.Context

import de.sellato.myposterapp.core.common.util.functions.preferencesDataStore

/**
 * The keys in keysToMigrate are carried into this store.
 */
private val Context.dataStore by preferencesDataStore(
    fileName = "InitialDataPersistenceImpl",
    keysToMigrate = setOf(
        "X-Locale",
        "KEY_DEVICE_LOCALE"
    )
)
