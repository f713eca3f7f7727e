/*
 * Preferences edit block that stores the captured auth token under KEY_TOKEN, or deletes that
 * entry when no token is given.
 */
package de.sellato.myposterapp.core.data.customer

import androidx.datastore.preferences.core.MutablePreferences
import de.sellato.myposterapp.core.data.customer.CustomerDataStorageImpl.Companion.KEY_TOKEN

class AuthTokenEdit(private val token: String?) : suspend (MutablePreferences) -> Unit {
    override suspend fun invoke(preferences: MutablePreferences) {
        // A null token removes the key instead of storing a value, so later reads see no token at
        // all.
        if (token == null) {
            preferences.remove(KEY_TOKEN)
        } else {
            preferences[KEY_TOKEN] = token
        }
    }
}
