/*
 * Completes a PayPal payment through Braintree for the order held in the store's current state,
 * and turns the result into store actions and one-off events. Run first dispatches
 * CompletingPayment. It then builds a completion request from the Braintree token and the PayPal
 * nonce, and sends it under the order number. On success it records tracking data and completes
 * the order locally. It then persists the guest customer and emits CompleteOrder. On error it
 * either reopens the PayPal checkout form with an address validation error, or logs and dispatches
 * PaymentFailed.
 */
package de.sellato.myposterapp.feature.checkout.paymentmethodselection

import androidx.lifecycle.viewModelScope

import com.braintreepayments.api.PayPalAccountNonce

import de.sellato.myposterapp.core.data.appapi.apiJsonFormat
import de.sellato.myposterapp.core.data.customer.CustomerDataStorage
import de.sellato.myposterapp.core.data.order.OrderManager
import de.sellato.myposterapp.core.data.payment.PaymentManager
import de.sellato.myposterapp.core.data.tracking.Tracking
import de.sellato.myposterapp.core.model.api.AppApiResult
import de.sellato.myposterapp.core.model.domain.payment.PaymentMethod
import de.sellato.myposterapp.core.model.domain.payment.api.AddressValidationError
import de.sellato.myposterapp.core.model.domain.payment.api.BraintreeToken
import de.sellato.myposterapp.core.screen.uiarchitecture.Store

import kotlinx.coroutines.launch
import kotlinx.serialization.SerializationException
import kotlinx.serialization.json.decodeFromJsonElement

import timber.log.Timber

/**
 * Tries to complete the payment using PayPal.
 */
class PaymentMethodSelectionCompletePayPalMiddleware(
    private val paymentManager: PaymentManager,
    private val orderManager: OrderManager,
    private val customerDataStorage: CustomerDataStorage,
    private val tracking: Tracking
) : Store.MiddlewareP<
PaymentMethodSelectionStore,
        PaymentMethodSelectionCompletePayPalMiddleware.Parameters
        > {
    override suspend fun run(store: PaymentMethodSelectionStore, parameters: Parameters): Unit = with(store) {
        val state = currentState
        // Without an order response there is nothing to pay for, so the run ends before
        // CompletingPayment is dispatched and the UI state stays unchanged.
        val orderResponse = state.orderResponse ?: return
        dispatch(PaymentMethodSelectionStore.Action.CompletingPayment)

        // A null request ends the run with PaymentFailed, after CompletingPayment was already
        // dispatched, so the state leaves the completing phase.
        val request = paymentManager.braintree.createCompletePayment(
            parameters.token,
            parameters.payPalAccountNonce
        ) ?: return dispatch(PaymentMethodSelectionStore.Action.PaymentFailed)
        val orderNumber = orderResponse.order.number
        val result = paymentManager.braintree.complete(orderNumber, request)
        if (result is AppApiResult.Success) {
            tracking.ecommerce.addShippingInfo(orderResponse)
            orderManager.completeOrder(orderNumber, PaymentMethod.BRAINTREE_PAYPAL)
            // Persisting the guest customer and emitting CompleteOrder run in a new coroutine on
            // the store's viewModelScope, so run returns without waiting for them; within that
            // coroutine the emit happens only after the persist call returns.
            viewModelScope.launch {
                customerDataStorage.persistGuestCustomer(request.customer)
                emit(PaymentMethodSelectionStore.Event.CompleteOrder(orderNumber))
            }
        }
        if (result is AppApiResult.Error) {
            // Only a GenericError whose apiError carries a payload is decoded; any other error
            // kind, or a payload that fails to decode as AddressValidationError, leaves this null.
            val validationError: AddressValidationError? = (result as? AppApiResult.GenericError)
                ?.apiError
                ?.payload
                ?.let { payload ->
                    try {
                        apiJsonFormat.decodeFromJsonElement<AddressValidationError>(payload)
                    } catch (exception: SerializationException) {
                        Timber.e(exception, "Could not decode error response body.")
                        null
                    }
                }
            // An address validation error is not treated as a failed payment: the same request
            // goes back to the PayPal checkout form together with the error, so the user can
            // correct the address.
            if (validationError != null) {
                emit(
                    PaymentMethodSelectionStore.Event.StartPayPalCheckoutForm(
                        request,
                        validationError
                    )
                )
            } else {
                Timber.e(result.throwable, "Could not complete payment from payment method selection.")
                dispatch(PaymentMethodSelectionStore.Action.PaymentFailed)
            }
        }
    }

    // Inputs for one run: the token and the PayPal nonce, passed in this order to
    // createCompletePayment.
    class Parameters(
        val token: BraintreeToken,
        val payPalAccountNonce: PayPalAccountNonce
    )
}
