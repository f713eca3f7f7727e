/*
 * Unwraps the response to creating a customer photobook with requirePayload and passes the payload
 * on unchanged, for use as an Rx map function.
 */
package de.sellato.myposterapp.core.data.api

import de.sellato.myposterapp.core.type.api.ApiResponse
import de.sellato.myposterapp.core.type.api.order.CreateCustomerPhotobookResponse

import io.reactivex.functions.Function

internal object CreateCustomerPhotobookMapper :
    Function<ApiResponse<CreateCustomerPhotobookResponse>, CreateCustomerPhotobookResponse> {

    override fun apply(it: ApiResponse<CreateCustomerPhotobookResponse>) = it.requirePayload()
}
