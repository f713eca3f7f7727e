/*
 * RxJava mapping function that turns a customer response into a Customer.
 */
package de.sellato.myposterapp.core.data.api

import de.sellato.myposterapp.core.type.api.ApiResponse
import de.sellato.myposterapp.core.type.api.account.CustomerResponseBody
import de.sellato.myposterapp.core.type.api.payment.Customer

import io.reactivex.functions.Function

object UpdateCustomerMapper : Function<ApiResponse<CustomerResponseBody>, Customer> {

    override fun apply(response: ApiResponse<CustomerResponseBody>): Customer {
        // If requirePayload() throws, the map operator using this object ends its stream with that
        // error.
        val body = response.requirePayload()
        return body.data.toCustomer()
    }
}
