/*
 * Preferences edit block that sets the logged-in flag according to whether a customer is present.
 */
package de.sellato.myposterapp.core.data.customer

import androidx.datastore.preferences.core.MutablePreferences
import de.sellato.myposterapp.core.data.customer.CustomerDataStorageImpl.Companion.KEY_LOGGED_IN
import de.sellato.myposterapp.core.model.domain.account.Customer

class LoggedInFlagEdit(private val customer: Customer?) : suspend (MutablePreferences) -> Unit {
    override suspend fun invoke(preferences: MutablePreferences) {
        // A non-null customer stores true and null stores false, so the key is kept rather than
        // removed.
        preferences[KEY_LOGGED_IN] = customer != null
    }
}
