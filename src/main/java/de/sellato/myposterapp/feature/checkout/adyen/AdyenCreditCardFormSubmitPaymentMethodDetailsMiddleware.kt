/*
 * Turns a failed Adyen payment call into store updates. If the client holds an error body, it is
 * decoded and the refusal reason picks between a CVC-specific event and the generic paymentFailed
 * path. A missing or undecodable body falls back to logging and paymentFailed.
 */
package de.sellato.myposterapp.feature.checkout.adyen

import de.sellato.myposterapp.core.data.api.apiJsonFormat
import de.sellato.myposterapp.core.data.appapi.AppApiClient
import de.sellato.myposterapp.core.model.api.PayloadAppApiResponse
import de.sellato.myposterapp.core.model.domain.payment.api.AdyenPaymentResponse
import de.sellato.myposterapp.feature.checkout.adyen.AdyenCreditCardFormStore.Action
import de.sellato.myposterapp.feature.checkout.adyen.AdyenCreditCardFormStore.Event
import kotlinx.serialization.decodeFromString
import timber.log.Timber

fun adyenCreditCardFormMiddlewarehandleError(
    store: AdyenCreditCardFormStore,
    appApiClient: AppApiClient,
    throwable: Throwable
) {
    val errorBody = appApiClient.lastErrorBody
    // With no body there is nothing to inspect, so the original throwable is logged and the
    // generic failure path runs.
    if (errorBody == null) {
        Timber.e(throwable, "Adyen credit card payment failed")
        store.paymentFailed()
        return
    }
    try {
        val error = apiJsonFormat.decodeFromString<PayloadAppApiResponse<AdyenPaymentResponse>>(errorBody)
        // Refusal reason code 24 is reported to the user as an incorrect CVC
        if (error.payload?.refusalReasonCode == "24") {
            // The failure action is dispatched directly here instead of calling paymentFailed, and
            // it precedes the CVC event.
            store.dispatch(Action.PaymentFailed)
            store.emit(Event.CvcIncorrect)
        } else {
            Timber.e(throwable, "Adyen credit card payment refused: ${error.payload?.refusalReasonCode}")
            store.paymentFailed()
        }
    } catch (decodingException: Throwable) {
        // A body that fails to parse is treated like a missing one, and the original throwable is
        // logged rather than the decoding exception.
        Timber.e(throwable, "Adyen credit card payment failed")
        store.paymentFailed()
    }
}
