/*
 * Converts a customer response envelope into a Customer by unwrapping the payload, reading its
 * data field and calling toCustomer on it.
 */
package de.sellato.myposterapp.core.data.api

import de.sellato.myposterapp.core.type.api.ApiResponse
import de.sellato.myposterapp.core.type.api.account.CustomerResponseBody
import de.sellato.myposterapp.core.type.api.payment.Customer

import io.reactivex.functions.Function

internal object CustomerMapper : Function<ApiResponse<CustomerResponseBody>, Customer> {

    override fun apply(it: ApiResponse<CustomerResponseBody>) = it.requirePayload().data.toCustomer()
}
