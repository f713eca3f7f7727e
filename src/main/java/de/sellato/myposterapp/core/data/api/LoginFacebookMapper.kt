/*
 * Turns a Facebook login response into a SocialLoginResult that holds the converted Customer and
 * whether an account was created.
 */
package de.sellato.myposterapp.core.data.api

import de.sellato.myposterapp.core.type.api.ApiResponse
import de.sellato.myposterapp.core.type.api.account.CustomerResponseBody
import de.sellato.myposterapp.core.type.api.account.SocialLoginResult

import io.reactivex.functions.Function

internal object LoginFacebookMapper : Function<ApiResponse<CustomerResponseBody>, SocialLoginResult> {

    override fun apply(it: ApiResponse<CustomerResponseBody>) =
        it.requirePayload().data!!.run {
            // A missing accountCreated counts as false, while a missing data field throws at the
            // !! above.
            SocialLoginResult(
                toCustomer(),
                accountCreated ?: false
            )
        }
}
