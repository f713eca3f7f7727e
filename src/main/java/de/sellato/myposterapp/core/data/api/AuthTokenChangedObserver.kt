/*
 * Fetches the customer and lets AuthTokenCustomerConsumer persist it or log the error.
 */
package de.sellato.myposterapp.core.data.api

import de.sellato.myposterapp.core.util.extension.autoDisposeInProcessScope

internal fun AppApiClientImpl.observeAuthTokenChanged() {
    getCustomer().autoDisposeInProcessScope().subscribe(AuthTokenCustomerConsumer(this))
}
