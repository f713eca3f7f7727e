/*
 * Starts a PayPal checkout for the order in the store's current state: it records the token
 * request, fetches a Braintree token by order number, then emits the token payload as a checkout
 * event, or records and emits a start failure.
 */
package de.sellato.myposterapp.feature.checkout.paymentmethodselection

import de.sellato.myposterapp.core.data.payment.PaymentManager
import de.sellato.myposterapp.core.model.api.AppApiResult
import de.sellato.myposterapp.core.screen.uiarchitecture.Store

class PaymentMethodSelectionStartPayPalMiddleware(
    private val paymentManager: PaymentManager,
) :
    Store.Middleware<PaymentMethodSelectionStore> {
    override suspend fun run(store: PaymentMethodSelectionStore) {
        // With no order response it returns before dispatching, so state never shows a request.
        val orderResponse = (store.currentState).orderResponse ?: return
        store.dispatch(PaymentMethodSelectionStore.Action.PayPalTokenRequested)
        val result = paymentManager.braintree
            .getToken(orderResponse.order.number)
        if (result is AppApiResult.Success) {
            val payload = result.response.requirePayload()
            store.emit(PaymentMethodSelectionStore.Event.StartPayPalCheckout(payload))
        }
        if (result is AppApiResult.Error) {
            store.dispatch(PaymentMethodSelectionStore.Action.StartPaymentFailed)
            store.emit(PaymentMethodSelectionStore.Event.StartPaymentFailed)
        }
    }
}
