/*
 * Forwards the value stored under CustomerDataStorageImpl.KEY_TOKEN to downstream for every
 * Preferences snapshot it receives.
 */
package de.sellato.myposterapp.core.data.customer

import androidx.datastore.preferences.core.Preferences

import kotlinx.coroutines.flow.FlowCollector

/**
 * [CustomerDataStorageImpl]
 */
internal class CustomerDataStorageImplGetAuthTokenMapCollector<T>(public val downstream: FlowCollector<String?>) :
    FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        // get returns null when the key is absent, so downstream receives null rather than an
        // exception.
        downstream.emit(value.get(CustomerDataStorageImpl.KEY_TOKEN))
    }
}
