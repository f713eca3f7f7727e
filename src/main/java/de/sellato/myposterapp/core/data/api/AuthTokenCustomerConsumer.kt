package de.sellato.myposterapp.core.data.api

import de.sellato.myposterapp.core.type.api.payment.Customer

import io.reactivex.functions.BiConsumer

import timber.log.Timber

/**
 * Pairs with a Single-style result: exactly one of customer or error is expected non-null.
 */
internal class AuthTokenCustomerConsumer(private val apiClient: AppApiClientImpl) : BiConsumer<Customer?, Throwable?> {

    // customer is only set when the call succeeded, error only when it failed
    override fun accept(customer: Customer?, error: Throwable?) {
        if (error == null) {
            // The !! throws NullPointerException if a success arrives without a customer.
            apiClient.customerDataStorage.persistCustomer(customer!!)
        } else {
            // Failures are only logged; the stored customer is not changed here.
            Timber.e(error)
        }
    }
}
