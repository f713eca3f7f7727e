package de.sellato.myposterapp.core.data.appstate

import android.content.Context
import de.sellato.myposterapp.core.common.util.functions.preferencesDataStore

private const val DATASTORE_NAME = "AppStateImpl"

/**
 * Private extension on Context, so only this file can reach this store.
 */
private val Context.dataStore by preferencesDataStore(
    name = DATASTORE_NAME,
    keys = setOf(
        "KEY_APP_ID",
        "KEY_LAUNCH_NUM",
        "KEY_APP_VERSION",
        "KEY_NEXT_ID",
        "KEY_RATE_BUTTON_IGNORED_LAUNCH_NUM"
    )
)
