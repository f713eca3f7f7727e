/*
 * Unwraps the envelope with requirePayload and emits the orders list from the response body as a
 * list of CustomerOrder domain objects.
 */
package de.sellato.myposterapp.core.data.api

import de.sellato.myposterapp.core.type.api.ApiResponse
import de.sellato.myposterapp.core.type.api.account.CustomerOrderResponseBody
import de.sellato.myposterapp.core.type.domain.account.CustomerOrder

import io.reactivex.functions.Function

internal object CustomerOrdersMapper : Function<ApiResponse<CustomerOrderResponseBody>, List<CustomerOrder>> {

    override fun apply(it: ApiResponse<CustomerOrderResponseBody>) = it.requirePayload().orders
}
