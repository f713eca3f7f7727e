/*
 * Declares a preferences store on Context, created by the project's preferencesDataStore helper
 * with a name and two keys.
 */
package de.sellato.myposterapp.core.data.initialdata

import android.content.Context

import de.sellato.myposterapp.core.common.util.functions.preferencesDataStore

internal val Context.dataStore by preferencesDataStore(
    name = "InitialDataPersistenceImpl",
    keys = setOf(
        "X-Locale",
        "KEY_DEVICE_LOCALE"
    )
)
