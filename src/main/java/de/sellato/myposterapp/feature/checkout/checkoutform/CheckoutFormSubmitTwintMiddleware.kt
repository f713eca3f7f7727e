/*
 * Submits the TWINT payment details through the Adyen client of the payment manager and maps the
 * outcome onto the checkout form store. Completion starts first. An action in the response becomes
 * a redirect event, and errors are passed to the shared handler.
 */
package de.sellato.myposterapp.feature.checkout.checkoutform

import de.sellato.myposterapp.core.data.payment.PaymentManager
import de.sellato.myposterapp.core.model.api.AppApiResult
import de.sellato.myposterapp.core.model.api.AppApiStatusCode
import de.sellato.myposterapp.core.screen.uiarchitecture.Store

class CheckoutFormSubmitTwintMiddleware(private val paymentManager: PaymentManager) : Store.Middleware<CheckoutFormStore> {
    override suspend fun run(store: CheckoutFormStore) {
        // Sent before the suspending submit call.
        store.dispatch(CheckoutFormStore.Action.CompletionStarted)

        val result = paymentManager.adyen.submitTwintPaymentMethodDetails()

        if (result is AppApiResult.Success) {
            // A success whose payload or action is null fails the completion, as an error does.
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
                    // A null anywhere in this chain gives a null code, which is not the
                    // completed-order constant, so the handler runs.
                    val statusCode = result.apiError?.message?.code

                    // For an already-completed order, the middleware dispatches and emits nothing
                    // more.
                    if (statusCode != AppApiStatusCode.ERROR_ORDER_ALREADY_COMPLETED) {
                        checkoutFormMiddlewareHandleError(store, result)
                    }
                }
                else -> checkoutFormMiddlewareHandleError(store, result)
            }
        }
    }
}
