/*
 * Submits the Bancontact payment details through the payment manager's Adyen client and turns the
 * result into checkout form store actions and events. Completion is marked started first. A
 * returned action becomes a redirect event, and failures go to the shared error handler.
 */
package de.sellato.myposterapp.feature.checkout.checkoutform

import de.sellato.myposterapp.core.data.payment.PaymentManager
import de.sellato.myposterapp.core.model.api.AppApiResult
import de.sellato.myposterapp.core.model.api.AppApiStatusCode
import de.sellato.myposterapp.core.screen.uiarchitecture.Store

class CheckoutFormSubmitBancontactDetailsMiddleware(private val paymentManager: PaymentManager) :
    Store.Middleware<CheckoutFormStore> {
    override suspend fun run(store: CheckoutFormStore) {
        // Dispatched before the suspending call, so every outcome below follows a started
        // completion.
        store.dispatch(CheckoutFormStore.Action.CompletionStarted)

        val result = paymentManager.adyen.submitBancontactPaymentMethodDetails()

        if (result is AppApiResult.Success) {
            // A success without a payload action fails the completion, as an error does.
            result.response.payload?.action?.let { action ->
                store.emit(CheckoutFormStore.Event.AdyenRedirect(action))
            } ?: run {
                store.dispatch(CheckoutFormStore.Action.CompletionFailed)
                store.emit(CheckoutFormStore.Event.CheckoutError)
            }
        }

        if (result is AppApiResult.Error) {
            when (result) {
                is AppApiResult.GenericError -> {
                    // If the error, its message or its code is null, this is null. Null is not the
                    // completed-order constant, so the error handler runs.
                    val statusCode = result.apiError?.message?.code

                    // An order-already-completed error ends the run here, with no further action
                    // or event.
                    if (statusCode != AppApiStatusCode.ERROR_ORDER_ALREADY_COMPLETED) {
                        checkoutFormMiddlewareHandleError(store, result)
                    }
                }
                else -> checkoutFormMiddlewareHandleError(store, result)
            }
        }
    }
}
