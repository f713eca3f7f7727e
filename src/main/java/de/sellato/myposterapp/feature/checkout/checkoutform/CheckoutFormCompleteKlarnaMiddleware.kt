/*
 * Completes a checkout-form order paid with Klarna through the Adyen part of the payment manager,
 * after marking completion as started. A success that carries an Adyen action is passed on in a
 * redirect event. Errors go to the shared error handler, except a generic error with the
 * already-completed code, which ends the run silently.
 */
package de.sellato.myposterapp.feature.checkout.checkoutform

import de.sellato.myposterapp.core.data.payment.PaymentManager
import de.sellato.myposterapp.core.model.api.AppApiResult
import de.sellato.myposterapp.core.model.api.AppApiStatusCode
import de.sellato.myposterapp.core.screen.uiarchitecture.Store

class CheckoutFormCompleteKlarnaMiddleware(private val paymentManager: PaymentManager) : Store.Middleware<CheckoutFormStore> {
    override suspend fun run(store: CheckoutFormStore) {
        store.dispatch(CheckoutFormStore.Action.CompletionStarted)

        val result = paymentManager.adyen.submitKlarnaPaymentMethodDetails()
        if (result is AppApiResult.Success) {
            // The action is read from the response payload, and either a missing payload or a
            // missing action gives null here.
            val adyenAction = result.response.payload?.action
            // A success without an action fails the completion, as an error does.
            if (adyenAction != null) {
                store.emit(CheckoutFormStore.Event.AdyenRedirect(adyenAction))
            } else {
                store.dispatch(CheckoutFormStore.Action.CompletionFailed)
                store.emit(CheckoutFormStore.Event.CheckoutError)
            }
        }
        if (result is AppApiResult.Error) {
            if (result is AppApiResult.GenericError && result.apiError?.message?.code == AppApiStatusCode.ERROR_ORDER_ALREADY_COMPLETED) {
                // An already completed order is not reported as an error
                return
            }

            checkoutFormMiddlewareHandleError(store, result)
        }
    }
}
