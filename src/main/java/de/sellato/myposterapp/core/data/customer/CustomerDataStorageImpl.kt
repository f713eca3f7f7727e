package de.sellato.myposterapp.core.data.customer

import android.content.Context

import de.sellato.myposterapp.core.common.util.functions.preferencesDataStore

/**
 * Private to this file, so only code here can reach this store.
 */
private val Context.dataStore by preferencesDataStore(
    "CustomerDataStorageImpl", setOf(
        "KEY_LOGGED_IN",
        "KEY_TOKEN",
        "KEY_LAST_CUSTOMER_ID"
    )
)
