/*
 * Converts a login response into a Customer: it unwraps the envelope with requirePayload, takes
 * the data field and calls toCustomer, as CustomerMapper does.
 */
package de.sellato.myposterapp.core.data.api

import de.sellato.myposterapp.core.type.api.ApiResponse
import de.sellato.myposterapp.core.type.api.account.CustomerResponseBody
import de.sellato.myposterapp.core.type.api.payment.Customer

import io.reactivex.functions.Function

internal object LoginMapper : Function<ApiResponse<CustomerResponseBody>, Customer> {

    override fun apply(it: ApiResponse<CustomerResponseBody>) = it.requirePayload().data.toCustomer()
}
