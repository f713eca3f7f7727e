/*
 * Declares the Adyen checkout operations the app relies on: keeping the list of offered payment
 * methods, sending one payment request per supported method, sending follow-up payment details,
 * and looking up the card and iDEAL entries. Every submit call suspends and wraps the server reply
 * in AppApiResult.
 */
package de.sellato.myposterapp.core.data.payment.adyen

import com.adyen.checkout.components.core.PaymentMethod
import com.adyen.checkout.components.core.PaymentMethodsApiResponse
import com.adyen.checkout.components.core.paymentmethod.PaymentMethodDetails

import de.sellato.myposterapp.core.model.api.AppApiResult
import de.sellato.myposterapp.core.model.domain.payment.api.AdyenPaymentDetailsResponse
import de.sellato.myposterapp.core.model.domain.payment.api.AdyenPaymentResponse

import kotlinx.serialization.json.JsonObject

interface AdyenPayment {

    /**
     * Stores the list that getCreditCardMethod and getIDealMethod later search.
     */
    fun setPaymentMethodsResponse(response: PaymentMethodsApiResponse)

    /**
     * Takes follow-up data as raw JSON and answers with a details response instead of a payment
     * response.
     */
    suspend fun submitPaymentDetails(jsonObject: JsonObject): AppApiResult<AdyenPaymentDetailsResponse>

    suspend fun submitBancontactPaymentMethodDetails(): AppApiResult<AdyenPaymentResponse>

    suspend fun submitCreditCardPaymentMethodDetails(
        number: String,
        expiryMonth: String,
        expiryYear: String,
        cvc: String,
    ): AppApiResult<AdyenPaymentResponse>

    suspend fun submitGooglePayPaymentMethodDetails(token: String): AppApiResult<AdyenPaymentResponse>

    suspend fun submitKlarnaPaymentMethodDetails(): AppApiResult<AdyenPaymentResponse>

    suspend fun submitPaymentMethodDetails(details: PaymentMethodDetails): AppApiResult<AdyenPaymentResponse>

    suspend fun submitSofortPaymentMethodDetails(): AppApiResult<AdyenPaymentResponse>

    suspend fun submitTwintPaymentMethodDetails(): AppApiResult<AdyenPaymentResponse>

    /**
     * Nullable, so callers must handle a list that lacks the requested method.
     */
    fun getCreditCardMethod(): PaymentMethod?

    fun getIDealMethod(): PaymentMethod?
}
