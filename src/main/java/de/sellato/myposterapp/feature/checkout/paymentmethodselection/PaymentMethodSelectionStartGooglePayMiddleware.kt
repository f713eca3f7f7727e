/*
 * Starts a Google Pay payment for the loaded order. It first marks the store as started, then
 * passes the hosting activity, current price, currency and shipping countries to the payment
 * manager.
 */
package de.sellato.myposterapp.feature.checkout.paymentmethodselection

import androidx.fragment.app.FragmentActivity
import de.sellato.myposterapp.core.data.payment.PaymentManager
import de.sellato.myposterapp.core.screen.uiarchitecture.Store
import java.util.Locale

class PaymentMethodSelectionStartGooglePayMiddleware(
    private val paymentManager: PaymentManager
) : Store.MiddlewareP<PaymentMethodSelectionStore, PaymentMethodSelectionStartGooglePayMiddleware.Parameters> {
    class Parameters(val activity: FragmentActivity)

    /**
     * Does nothing until an order response is loaded.
     */
    override suspend fun run(store: PaymentMethodSelectionStore, parameters: Parameters) {
        val orderResponse = store.currentState.orderResponse ?: return

        store.dispatch(PaymentMethodSelectionStore.Action.GooglePayStarted)

        /**
         * Codes are upper-cased with Locale.ROOT so the device locale cannot change the result,
         * for example "eur" becomes "EUR".
         */
        paymentManager.googlePay.start(
            parameters.activity,
            orderResponse.order.priceCurrent,
            orderResponse.order.currency.uppercase(Locale.ROOT),
            ArrayList(orderResponse.shippingCountries.map { it.uppercase(Locale.ROOT) }))
    }
}
