/*
 * Completes a Google Pay checkout in two chained network steps: the billing and shipping addresses
 * are first validated against the current order, then the Google Pay token is submitted. run
 * parses the payment data and starts the chain, and handleValidateAddressRequest and
 * handlePaymentRequest each record their pending request in fields before subscribing. saveState
 * hands these to the fragment's state retainer, and restoreState resubscribes after the fragment
 * is recreated. Subscriptions end when the fragment is destroyed, while the recorded request stays
 * available for saving.
 */
package de.sellato.myposterapp.feature.checkout.paymentmethodselection

import androidx.lifecycle.Lifecycle
import com.google.android.gms.wallet.PaymentData
import com.google.gson.Gson
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider
import de.sellato.myposterapp.core.Interactor
import de.sellato.myposterapp.core.data.customer.CustomerDataStorage
import de.sellato.myposterapp.core.data.order.OrderManager
import de.sellato.myposterapp.core.data.payment.PaymentManager
import de.sellato.myposterapp.core.data.payment.googlepay.GooglePayResult
import de.sellato.myposterapp.core.data.tracking.Tracking
import de.sellato.myposterapp.core.type.api.payment.AdyenPaymentResponse
import de.sellato.myposterapp.core.type.api.payment.Customer
import de.sellato.myposterapp.core.type.api.payment.ValidateAddress
import de.sellato.myposterapp.core.type.domain.PaymentMethod
import de.sellato.myposterapp.core.util.extension.stateRetainer
import de.sellato.myposterapp.core.util.function.util.splitName
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.functions.Action
import io.reactivex.functions.BiConsumer
import io.reactivex.functions.Consumer

class PaymentMethodSelectionCompleteGooglePayInteractor(
        private val fragment: PaymentMethodSelectionFragment,
        private val store: PaymentMethodSelectionStore,
        private val paymentManager: PaymentManager,
        private val orderManager: OrderManager,
        private val tracking: Tracking,
        private val customerDataStorage: CustomerDataStorage,
        private val gson: Gson
) : Interactor {
    /**
     * Keys under which pending work is stored in the fragment's state retainer; saveState writes
     * all four, null values included.
     */
    companion object {
        private const val KEY_VALIDATE_ADDRESS_REQUEST = "KEY_VALIDATE_ADDRESS_REQUEST"
        private const val KEY_TOKEN = "KEY_TOKEN"
        private const val KEY_VALIDATE_ADDRESS = "KEY_VALIDATE_ADDRESS"
        private const val KEY_PAYMENT_REQUEST = "KEY_PAYMENT_REQUEST"
    }

    // region Properties

    private var currentValidateAddressRequest: Completable? = null
    /**
     * Kept after validation finishes; restoreState only reads it together with a pending
     * validation request.
     */
    private var currentToken: String? = null
    private var currentValidateAddress: ValidateAddress? = null
    private var currentPaymentRequest: Single<AdyenPaymentResponse>? = null

    // endregion

    //region Interactor

    override fun restoreState() {
        // Without a state retainer nothing is restored. A pending validation request wins over a
        // pending payment request, and each needs the stored address to resume.
        fragment.stateRetainer?.apply {
            val validateAddressRequest = get(KEY_VALIDATE_ADDRESS_REQUEST) as Completable?
            val token = get(KEY_TOKEN) as String?
            val validateAddress = get(KEY_VALIDATE_ADDRESS) as ValidateAddress?
            val paymentRequest = get(KEY_PAYMENT_REQUEST) as Single<AdyenPaymentResponse>?

            when {
                validateAddressRequest != null && token != null && validateAddress != null ->
                    handleValidateAddressRequest(validateAddressRequest, token, validateAddress)
                paymentRequest != null && validateAddress != null ->
                    handlePaymentRequest(paymentRequest, validateAddress)
            }
        }
    }

    /**
     * Nulls are written too, so a finished step overwrites whatever an earlier save retained.
     */
    override fun saveState() {
        fragment.stateRetainer?.put(KEY_VALIDATE_ADDRESS_REQUEST, currentValidateAddressRequest)
        fragment.stateRetainer?.put(KEY_TOKEN, currentToken)
        fragment.stateRetainer?.put(KEY_VALIDATE_ADDRESS, currentValidateAddress)
        fragment.stateRetainer?.put(KEY_PAYMENT_REQUEST, currentPaymentRequest)
    }

    //endregion

    // region Methods

    fun run(paymentData: PaymentData) {
        val paymentResult = gson.fromJson(paymentData.toJson(), GooglePayResult::class.java)
        // The billing address name is split by splitName into first and last name for the
        // customer.
        val (firstName, lastName) = paymentResult.paymentMethodData.info.billingAddress.name.splitName()
        // The customer carries -1 and null for its first two fields; billing and shipping
        // addresses come from separate parts of the Google Pay result.
        val validateAddress = ValidateAddress(
                Customer(
                        -1,
                        null,
                        firstName,
                        lastName,
                        paymentResult.email
                ),
                paymentResult.paymentMethodData.info.billingAddress.toAddress(),
                paymentResult.shippingAddress.toAddress()
        )
        val token = paymentResult.paymentMethodData.tokenizationData.token

        // Dispatched before validation starts; a restore does not dispatch it again.
        store.dispatch(PaymentMethodSelectionStore.Action.CompletingPayment)

        val orderNumber = store.state.orderResponse.order.number
        val request = paymentManager.validateAddress(validateAddress, orderNumber)
        handleValidateAddressRequest(request, token, validateAddress)
    }

    private fun handleValidateAddressRequest(
            request: Completable,
            token: String,
            validateAddress: ValidateAddress
    ) {
        currentValidateAddressRequest = request
        currentToken = token
        currentValidateAddress = validateAddress

        // Validation success submits the token; a validation error hands the address and token to
        // the checkout form instead of reporting a failed payment.
        request
                .`as`(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(fragment, Lifecycle.Event.ON_DESTROY)))
                .subscribe(
                        Action {
                            // Cleared before the next step is recorded, so a save between the two
                            // steps retains only the payment request.
                            currentValidateAddressRequest = null

                            handlePaymentRequest(
                                    paymentManager.adyen.submitGooglePayPaymentMethodDetails(token),
                                    validateAddress
                            )
                        },
                        Consumer {
                            currentValidateAddressRequest = null

                            fragment.startCheckoutForm(
                                    PaymentMethod.ADYEN_GOOGLE_PAY,
                                    validateAddress,
                                    token
                            )
                        }
                )
    }

    private fun handlePaymentRequest(
            request: Single<AdyenPaymentResponse>,
            validateAddress: ValidateAddress
    ) {
        currentPaymentRequest = request
        currentValidateAddress = validateAddress

        // Only the error decides the outcome; the response value itself is not read.
        request
                .`as`(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(fragment, Lifecycle.Event.ON_DESTROY)))
                .subscribe(BiConsumer { _, throwable ->
                    currentValidateAddress = null
                    // Both fields clear on either outcome, so a later save retains nothing pending
                    // and a restore does nothing.
                    currentPaymentRequest = null

                    if (throwable == null) {
                        // On success the order is completed with the tracking instance, the guest
                        // customer is stored, and then the completion screen opens.
                        orderManager.completeOrder(tracking)
                        customerDataStorage.persistGuestCustomer(validateAddress.customer)
                        fragment.startCompleteActivity()
                    } else {
                        // Any error here only dispatches PaymentFailed; unlike a validation error,
                        // no checkout form is opened.
                        store.dispatch(PaymentMethodSelectionStore.Action.PaymentFailed)
                    }
                })
    }

    // endregion
}
