/*
 * Checks the customer's billing and shipping addresses with the payment manager against one
 * order's number. Completion is marked started first. A success emits an address-validated event,
 * and any error goes to the shared checkout form error handler.
 */
package de.sellato.myposterapp.feature.checkout.checkoutform

import de.sellato.myposterapp.core.data.payment.PaymentManager
import de.sellato.myposterapp.core.model.api.AppApiResult
import de.sellato.myposterapp.core.model.domain.Address
import de.sellato.myposterapp.core.model.domain.account.Customer
import de.sellato.myposterapp.core.model.domain.payment.api.ValidateAddress
import de.sellato.myposterapp.core.screen.uiarchitecture.Store
import de.sellato.myposterapp.order.model.api.OrderResponse

class CheckoutFormValidateAddressMiddleware(
    private val paymentManager: PaymentManager
) : Store.MiddlewareP<CheckoutFormStore, CheckoutFormValidateAddressMiddleware.Parameters> {
    /**
     * The inputs for one validation. Of the order response, only its order number reaches the
     * request.
     */
    class Parameters(
        val orderResponse: OrderResponse,
        val customer: Customer,
        val billingAddress: Address,
        val shippingAddress: Address
    )

    override suspend fun run(store: CheckoutFormStore, parameters: Parameters) {
        store.dispatch(CheckoutFormStore.Action.CompletionStarted)

        val validateAddress = ValidateAddress(parameters.customer, parameters.billingAddress, parameters.shippingAddress)
        val result = paymentManager.validateAddress(validateAddress, parameters.orderResponse.order.number)

        /**
         * A success only emits the event; no completion action is dispatched here.
         */
        if (result is AppApiResult.Success) {
            store.emit(CheckoutFormStore.Event.AddressValidated)
        }

        /**
         * Every error subtype goes to the handler, with no status-code exception as in the submit
         * middlewares.
         */
        if (result is AppApiResult.Error) {
            checkoutFormMiddlewareHandleError(store, result)
        }
    }
}
