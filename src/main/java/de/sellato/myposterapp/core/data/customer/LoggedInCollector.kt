/*
 * Turns each preferences snapshot it receives into that snapshot's logged-in flag and passes the
 * boolean on to the downstream collector.
 */
package de.sellato.myposterapp.core.data.customer

import androidx.datastore.preferences.core.Preferences
import de.sellato.myposterapp.core.data.customer.CustomerDataStorageImpl.Companion.KEY_LOGGED_IN
import kotlinx.coroutines.flow.FlowCollector

class LoggedInCollector(
    private val downstream: FlowCollector<Boolean>
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        // A snapshot with no flag stored counts as logged out and emits false.
        downstream.emit(value[KEY_LOGGED_IN] ?: false)
    }
}
