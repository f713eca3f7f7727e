/*
 * Completes a checkout-form order paid with PayPal through the Braintree part of the payment
 * manager. The file also holds the error handler shared by the Google Pay, Klarna, Sofort and
 * PayPal middlewares. The PayPal run sends Braintree the order number, the payment data, the
 * customer and both addresses. On success it tracks shipping info and emits the order-completion
 * event, and on error it calls the shared handler. That handler marks the completion as failed. It
 * then either emits an address-validation error decoded from the error payload or logs the
 * throwable and emits a generic checkout error.
 */
package de.sellato.myposterapp.feature.checkout.checkoutform

import de.sellato.myposterapp.core.data.appapi.apiJsonFormat
import de.sellato.myposterapp.core.data.payment.PaymentManager
import de.sellato.myposterapp.core.data.tracking.Tracking
import de.sellato.myposterapp.core.model.api.AppApiResult
import de.sellato.myposterapp.core.model.domain.Address
import de.sellato.myposterapp.core.model.domain.account.Customer
import de.sellato.myposterapp.core.model.domain.checkout.PayPalPaymentData
import de.sellato.myposterapp.core.model.domain.payment.PaymentMethod
import de.sellato.myposterapp.core.model.domain.payment.api.AddressValidationError
import de.sellato.myposterapp.core.screen.uiarchitecture.Store
import de.sellato.myposterapp.order.model.api.OrderResponse
import kotlinx.serialization.SerializationException
import kotlinx.serialization.json.decodeFromJsonElement
import timber.log.Timber

class CheckoutFormCompletePayPalMiddleware(
    private val paymentManager: PaymentManager,
    private val tracking: Tracking
) : Store.MiddlewareP<CheckoutFormStore, CheckoutFormCompletePayPalMiddleware.Parameters> {
    class Parameters(
        val orderResponse: OrderResponse,
        val payPalPaymentData: PayPalPaymentData,
        val customer: Customer,
        val billingAddress: Address,
        val shippingAddress: Address
    )

    override suspend fun run(store: CheckoutFormStore, p: Parameters) {
        store.dispatch(CheckoutFormStore.Action.CompletionStarted)

        val orderNumber = p.orderResponse.order.number
        val result = paymentManager.braintree.complete(
            payPalPaymentData = p.payPalPaymentData,
            orderNumber = orderNumber,
            customer = p.customer,
            billingAddress = p.billingAddress,
            shippingAddress = p.shippingAddress
        )

        if (result is AppApiResult.Success) {
            tracking.ecommerce.addShippingInfo(p.orderResponse)
            store.emit(CheckoutFormStore.Event.CompleteOrder(PaymentMethod.BRAINTREE_PAYPAL))
        }
        /**
         * Unlike the Adyen middlewares, this run filters out no already-completed code, so every
         * error reaches the shared handler.
         */
        if (result is AppApiResult.Error) {
            checkoutFormMiddlewareHandleError(store, result)
        }
    }
}

fun checkoutFormMiddlewareHandleError(store: CheckoutFormStore, result: AppApiResult.Error) {
    store.dispatch(CheckoutFormStore.Action.CompletionFailed)

    // Only a generic error that has a payload is decoded. Any other kind of error or a missing
    // payload gives null, and so does a payload that fails to decode, after it is logged.
    val addressValidationError = (result as? AppApiResult.GenericError)?.apiError?.payload?.let {
        try {
            apiJsonFormat.decodeFromJsonElement<AddressValidationError>(it)
        } catch (e: SerializationException) {
            Timber.e(e, "Could not decode error response body.")
            null
        }
    }
    if (addressValidationError != null) {
        store.emit(CheckoutFormStore.Event.ValidateAddressError(addressValidationError))
    } else {
        Timber.e(result.throwable, "Could not complete payment from checkout form.")
        store.emit(CheckoutFormStore.Event.CheckoutError)
    }
}
