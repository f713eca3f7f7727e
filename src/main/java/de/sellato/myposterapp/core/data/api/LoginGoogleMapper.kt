/*
 * Builds a SocialLoginResult from a Google login response, pairing the Customer from toCustomer
 * with the account-created flag.
 */
package de.sellato.myposterapp.core.data.api

import de.sellato.myposterapp.core.type.api.ApiResponse
import de.sellato.myposterapp.core.type.api.account.CustomerResponseBody
import de.sellato.myposterapp.core.type.api.account.SocialLoginResult

import io.reactivex.functions.Function

internal object LoginGoogleMapper : Function<ApiResponse<CustomerResponseBody>, SocialLoginResult> {

    override fun apply(it: ApiResponse<CustomerResponseBody>) =
        it.requirePayload().data!!.run {
            // A null accountCreated becomes false, so the flag is never null; a null data field
            // fails earlier at the !!.
            SocialLoginResult(
                toCustomer(),
                accountCreated ?: false
            )
        }
}
