/*
 * Requests the Klarna checkout snippet for the loaded order and reports the outcome through the
 * store. On success it emits an event carrying the snippet; on failure it updates state, emits a
 * failure event and logs the error.
 */
package de.sellato.myposterapp.feature.checkout.paymentmethodselection

import com.uber.autodispose.AutoDispose
import de.sellato.myposterapp.core.data.payment.PaymentManager
import de.sellato.myposterapp.core.screen.uiarchitecture.Store
import timber.log.Timber

class PaymentMethodSelectionStartKlarnaMiddleware(
    private val paymentManager: PaymentManager
) : Store.Middleware<PaymentMethodSelectionStore> {
    override suspend fun run(store: PaymentMethodSelectionStore) {
        val orderResponse = store.currentState.orderResponse ?: return

        store.dispatch(PaymentMethodSelectionStore.Action.KlarnaSnippetRequested)

        // The subscription is bound to the store's scope through AutoDispose, so a result that
        // arrives after that scope ends is dropped.
        paymentManager.klarna
            .getKlarnaSnippet(orderResponse.order.number)
            .`as`(AutoDispose.autoDisposable(store.scope))
            .subscribe { klarnaSnippet, error ->
                if (error == null) {
                    store.emit(PaymentMethodSelectionStore.Event.StartKlarnaCheckout(klarnaSnippet!!))
                } else {
                    store.dispatch(PaymentMethodSelectionStore.Action.StartPaymentFailed)
                    store.emit(PaymentMethodSelectionStore.Event.StartPaymentFailed)
                    Timber.e(error, "Klarna snippet could not be loaded.")
                }
            }
    }
}
