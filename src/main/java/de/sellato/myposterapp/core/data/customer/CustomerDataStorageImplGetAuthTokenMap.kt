/*
 * Turns a flow of Preferences snapshots into a flow of the stored auth token, handing each
 * snapshot to CustomerDataStorageImplGetAuthTokenMapCollector.
 */
package de.sellato.myposterapp.core.data.customer

import androidx.datastore.preferences.core.Preferences

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * [CustomerDataStorageImpl]
 */
internal class CustomerDataStorageImplGetAuthTokenMap(public val upstream: Flow<Preferences>) :
    Flow<String?> {
    override suspend fun collect(collector: FlowCollector<String?>) {
        // Each collect call starts a new upstream collection.
        upstream.collect(CustomerDataStorageImplGetAuthTokenMapCollector<Any>(collector))
    }
}
