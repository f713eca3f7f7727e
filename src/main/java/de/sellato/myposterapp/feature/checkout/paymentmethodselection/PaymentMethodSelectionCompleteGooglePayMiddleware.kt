/*
 * Completes a Google Pay payment. It decodes the PaymentData JSON into a GooglePayResult and
 * builds a customer, billing address and shipping address from it. It validates these for the
 * current order, then submits the Google Pay token to Adyen. On success it completes the order,
 * stores the customer as a guest and emits CompleteOrder with the order number. A failed token
 * submission dispatches PaymentFailed. A failed address validation emits
 * StartGooglePayCheckoutForm with the collected data and token.
 */
package de.sellato.myposterapp.feature.checkout.paymentmethodselection

import com.google.android.gms.wallet.PaymentData
import de.sellato.myposterapp.core.data.appapi.apiJsonFormat
import de.sellato.myposterapp.core.data.customer.CustomerDataStorage
import de.sellato.myposterapp.core.data.order.OrderManager
import de.sellato.myposterapp.core.data.payment.PaymentManager
import de.sellato.myposterapp.core.data.payment.splitName
import de.sellato.myposterapp.core.data.payment.googlepay.GooglePayResult
import de.sellato.myposterapp.core.data.tracking.Tracking
import de.sellato.myposterapp.core.model.api.AppApiResult
import de.sellato.myposterapp.core.model.domain.CustomerTitle
import de.sellato.myposterapp.core.model.domain.account.Customer
import de.sellato.myposterapp.core.model.domain.payment.PaymentMethod
import de.sellato.myposterapp.core.model.domain.payment.api.ValidateAddress
import de.sellato.myposterapp.core.screen.uiarchitecture.Store
import kotlinx.serialization.decodeFromString

class PaymentMethodSelectionCompleteGooglePayMiddleware(
    val paymentManager: PaymentManager,
    val orderManager: OrderManager,
    val customerDataStorage: CustomerDataStorage,
    val tracking: Tracking,
) : Store.MiddlewareP<PaymentMethodSelectionStore, PaymentMethodSelectionCompleteGooglePayMiddleware.Parameters> {

    override suspend fun run(store: PaymentMethodSelectionStore, parameters: Parameters) {
        // Without an order response in the current state, the run returns before doing anything.
        val orderResponse = store.currentState.orderResponse ?: return

        val jsonData = parameters.paymentData.toJson()

        val googlePayResult = apiJsonFormat.decodeFromString<GooglePayResult>(jsonData)

        // splitName turns the billing-address name into a first name and a last name.
        val (firstName, lastName) = splitName(googlePayResult.paymentMethodData.info.billingAddress.name)

        // The customer gets id -1 and no title. Only the names and the email come from Google Pay.
        val customer = Customer(
            id = -1,
            title = CustomerTitle.NONE,
            firstName = firstName,
            lastName = lastName,
            email = googlePayResult.email,
        )

        val billingAddress = googlePayResult.paymentMethodData.info.billingAddress.toAddress()
        val shippingAddress = googlePayResult.shippingAddress.toAddress()

        val validateAddressBody = ValidateAddress(
            customer = customer,
            billingAddress = billingAddress,
            shippingAddress = shippingAddress,
        )

        val paymentToken = googlePayResult.paymentMethodData.tokenizationData.token

        // Dispatched before any network call, so CompletingPayment is also set on the
        // validation-error path.
        store.dispatch(PaymentMethodSelectionStore.Action.CompletingPayment)

        // Validation uses the order number from the state read at the start of run.
        val result = paymentManager.validateAddress(validateAddressBody, orderResponse.order.number)

        if (result is AppApiResult.Success) {
            tracking.ecommerce.addShippingInfo(orderResponse)

            val adyen = paymentManager.adyen

            val initPaymentResult = adyen.submitGooglePayPaymentMethodDetails(paymentToken)

            if (initPaymentResult is AppApiResult.Success) {
                // After submission, the order is read again from orderManager rather than from the
                // earlier state. checkNotNull throws IllegalStateException if that response is
                // missing.
                val orderResponseUpdated = checkNotNull(orderManager.orderResponse) {
                    "Order response must not be null during checkout."
                }

                val orderNumber = orderResponseUpdated.order.number

                orderManager.completeOrder(orderNumber, PaymentMethod.ADYEN_GOOGLE_PAY)

                // Only the validated customer is persisted, and only after completeOrder returns.
                customerDataStorage.persistGuestCustomer(validateAddressBody.customer)

                store.emit(PaymentMethodSelectionStore.Event.CompleteOrder(orderNumber))
            } else {
                store.dispatch(PaymentMethodSelectionStore.Action.PaymentFailed)
            }
        }

        // This is a separate check. A result that is neither Success nor Error dispatches and
        // emits nothing beyond CompletingPayment.
        if (result is AppApiResult.Error) {
            store.emit(
                PaymentMethodSelectionStore.Event.StartGooglePayCheckoutForm(
                    validateAddress = validateAddressBody,
                    token = paymentToken,
                ),
            )
        }
    }

    /**
     * Carries the PaymentData returned by Google Pay into run.
     */
    class Parameters(
        val paymentData: PaymentData,
    )
}
