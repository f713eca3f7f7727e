/*
 * Converts a registration response into a Customer through the same steps as login:
 * requirePayload, then the data field, then toCustomer.
 */
package de.sellato.myposterapp.core.data.api

import de.sellato.myposterapp.core.type.api.ApiResponse
import de.sellato.myposterapp.core.type.api.account.CustomerResponseBody
import de.sellato.myposterapp.core.type.api.payment.Customer

import io.reactivex.functions.Function

internal object RegisterMapper : Function<ApiResponse<CustomerResponseBody>, Customer> {

    override fun apply(it: ApiResponse<CustomerResponseBody>) = it.requirePayload().data.toCustomer()
}
