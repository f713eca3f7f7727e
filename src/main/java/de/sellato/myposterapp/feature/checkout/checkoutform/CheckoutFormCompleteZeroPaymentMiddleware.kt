/*
 * Completes an order whose payment amount is zero through the payment manager's zero path, using
 * the order number, the customer and both addresses. It first dispatches CompletionStarted, then
 * awaits the call. On success it emits CompleteOrder with a null argument. On error it passes the
 * result to the shared checkout form error handler. Any other result emits nothing.
 */
package de.sellato.myposterapp.feature.checkout.checkoutform

import de.sellato.myposterapp.core.data.payment.PaymentManager
import de.sellato.myposterapp.core.model.api.AppApiResult
import de.sellato.myposterapp.core.model.domain.Address
import de.sellato.myposterapp.core.model.domain.account.Customer
import de.sellato.myposterapp.core.screen.uiarchitecture.Store
import de.sellato.myposterapp.order.model.api.OrderResponse

class CheckoutFormCompleteZeroPaymentMiddleware(
    private val paymentManager: PaymentManager,
) : Store.MiddlewareP<CheckoutFormStore, CheckoutFormCompleteZeroPaymentMiddleware.Parameters> {

    override suspend fun run(
        store: CheckoutFormStore,
        parameters: Parameters,
    ) {
        // Dispatched before the suspending call, so the store already holds the started action
        // while the request is pending.
        store.dispatch(CheckoutFormStore.Action.CompletionStarted)

        val result = paymentManager.zero.complete(
            orderNumber = parameters.orderResponse.order.number,
            customer = parameters.customer,
            address = parameters.billingAddress,
            deliveryAddress = parameters.shippingAddress,
        )

        // The two checks are independent ifs, so a result that matches neither type falls through
        // silently.
        if (result is AppApiResult.Success) {
            store.emit(CheckoutFormStore.Event.CompleteOrder(null))
        }

        if (result is AppApiResult.Error) {
            checkoutFormMiddlewareHandleError(store, result)
        }
    }

    class Parameters(
        val orderResponse: OrderResponse,
        val customer: Customer,
        val billingAddress: Address,
        val shippingAddress: Address,
    )
}
