/*
 * Preferences edit block that sets the logged-in flag to true whatever was stored before, with no
 * customer needed.
 */
package de.sellato.myposterapp.core.data.customer

import androidx.datastore.preferences.core.MutablePreferences
import de.sellato.myposterapp.core.data.customer.CustomerDataStorageImpl.Companion.KEY_LOGGED_IN

class MarkLoggedIn : suspend (MutablePreferences) -> Unit {
    override suspend fun invoke(preferences: MutablePreferences) {
        preferences[KEY_LOGGED_IN] = true
    }
}
