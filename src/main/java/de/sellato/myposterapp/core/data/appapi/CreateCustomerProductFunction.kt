/*
 * Adapts a Kotlin one-argument function into an RxJava Function over payload responses. Apply
 * casts the result to CreateCustomerProductResponse, so any other result type throws
 * ClassCastException.
 */
package de.sellato.myposterapp.core.data.appapi

import de.sellato.myposterapp.core.model.api.PayloadAppApiResponse
import de.sellato.myposterapp.order.model.api.CreateCustomerProductResponse
import io.reactivex.functions.Function

class CreateCustomerProductFunction(private val function: (Any?) -> Any?) : Function<PayloadAppApiResponse<*>, CreateCustomerProductResponse> {
    override fun apply(response: PayloadAppApiResponse<*>): CreateCustomerProductResponse {
        return function(response) as CreateCustomerProductResponse
    }
}
