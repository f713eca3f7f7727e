/*
 * Completes a checkout-form order paid with Google Pay by marking completion as started and then
 * submitting the token through the Adyen part of the payment manager. A success emits the
 * order-completion event for Adyen Google Pay, and an error goes to the shared error handler.
 */
package de.sellato.myposterapp.feature.checkout.checkoutform

import de.sellato.myposterapp.core.data.payment.PaymentManager
import de.sellato.myposterapp.core.model.api.AppApiResult
import de.sellato.myposterapp.core.model.api.AppApiStatusCode
import de.sellato.myposterapp.core.model.domain.payment.PaymentMethod
import de.sellato.myposterapp.core.screen.uiarchitecture.Store

class CheckoutFormCompleteGooglePayMiddleware(private val paymentManager: PaymentManager) : Store.MiddlewareP<CheckoutFormStore, CheckoutFormCompleteGooglePayMiddleware.Parameters> {
    class Parameters(val googlePayToken: String)

    override suspend fun run(store: CheckoutFormStore, p: Parameters) {
        store.dispatch(CheckoutFormStore.Action.CompletionStarted)

        val result = paymentManager.adyen.submitGooglePayPaymentMethodDetails(p.googlePayToken)
        if (result is AppApiResult.Success) {
            store.emit(CheckoutFormStore.Event.CompleteOrder(PaymentMethod.ADYEN_GOOGLE_PAY))
        }
        if (result is AppApiResult.Error) {
            // A generic error with the already-completed code returns before the shared handler
            // runs, so no CompletionFailed is dispatched and no event is emitted.
            if (result is AppApiResult.GenericError && result.apiError?.message?.code == AppApiStatusCode.ERROR_ORDER_ALREADY_COMPLETED) {
                // An already completed order is not reported as an error
                return
            }

            checkoutFormMiddlewareHandleError(store, result)
        }
    }
}
