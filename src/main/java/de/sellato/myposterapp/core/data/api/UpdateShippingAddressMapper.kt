/*
 * RxJava mapping function that reduces an update-shipping-address response to its Address.
 */
package de.sellato.myposterapp.core.data.api

import de.sellato.myposterapp.core.type.api.ApiResponse
import de.sellato.myposterapp.core.type.api.account.UpdateShippingAddressResponseBody
import de.sellato.myposterapp.core.type.domain.Address

import io.reactivex.functions.Function

object UpdateShippingAddressMapper : Function<ApiResponse<UpdateShippingAddressResponseBody>, Address> {

    override fun apply(response: ApiResponse<UpdateShippingAddressResponseBody>): Address {
        val body = response.requirePayload()
        // The payload's shippingAddress is returned as it is, with no conversion.
        return body.shippingAddress
    }
}
