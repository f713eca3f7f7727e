/*
 * Each invoke returns a new MutableStateFlow whose initial value is null, typed as Any?.
 */
package de.sellato.myposterapp.core.data.customer

import kotlinx.coroutines.flow.MutableStateFlow

/**
 * [CustomerDataStorageImpl]
 */
internal class CustomerFlowInitializer : Function0<Any?> {
    override fun invoke(): Any? {
        return MutableStateFlow(value = null)
    }
}
