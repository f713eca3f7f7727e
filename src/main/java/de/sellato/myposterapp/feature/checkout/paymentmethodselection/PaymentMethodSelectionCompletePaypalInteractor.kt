/*
 * Completes a PayPal checkout through Braintree: run builds a completion payload from the PayPal
 * nonce and the order's newsletter choice, then handleCompleteRequest sends it for the current
 * order. The pending request and payload are kept in fields so saveState can retain them and
 * restoreState can resubscribe after recreation. Success completes the order and opens the
 * completion screen, an address validation error reopens the checkout form, and any other error
 * marks the payment as failed.
 */
package de.sellato.myposterapp.feature.checkout.paymentmethodselection

import androidx.lifecycle.Lifecycle
import com.braintreepayments.api.models.PayPalAccountNonce
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider
import de.sellato.myposterapp.core.Interactor
import de.sellato.myposterapp.core.data.api.AddressValidationException
import de.sellato.myposterapp.core.data.customer.CustomerDataStorage
import de.sellato.myposterapp.core.data.order.OrderManager
import de.sellato.myposterapp.core.data.payment.PaymentManager
import de.sellato.myposterapp.core.data.tracking.Tracking
import de.sellato.myposterapp.core.type.api.payment.CompleteBraintreePaymentRequest
import de.sellato.myposterapp.core.util.extension.stateRetainer
import io.reactivex.Completable
import io.reactivex.exceptions.CompositeException

class PaymentMethodSelectionCompletePaypalInteractor(
    private val fragment: PaymentMethodSelectionFragment,
    private val store: PaymentMethodSelectionStore,
    private val paymentManager: PaymentManager,
    private val orderManager: OrderManager,
    private val tracking: Tracking,
    private val customerDataStorage: CustomerDataStorage
) : Interactor {
    companion object {
        private const val KEY_COMPLETE_REQUEST = "KEY_COMPLETE_REQUEST"
        private const val KEY_COMPLETE_PAYMENT = "KEY_COMPLETE_PAYMENT"
    }

    // region Properties

    private var currentCompleteRequest: Completable? = null
    /**
     * Never cleared; restoreState only uses it when a pending request is retained as well.
     */
    private var currentCompletePayment: CompleteBraintreePaymentRequest? = null

    // endregion

    // region Interactor

    override fun restoreState() {
        fragment.stateRetainer?.apply {
            val completeRequest = get(KEY_COMPLETE_REQUEST) as Completable?
            val completePayment = get(KEY_COMPLETE_PAYMENT) as CompleteBraintreePaymentRequest?

            when {
                // Both values must be retained; a request without its payload is dropped.
                completeRequest != null && completePayment != null -> {
                    currentCompleteRequest = completeRequest
                    currentCompletePayment = completePayment

                    handleCompleteRequest(completeRequest, completePayment)
                }
            }
        }
    }

    /**
     * Writes nulls as well, so a finished request replaces an earlier retained one.
     */
    override fun saveState() {
        fragment.stateRetainer?.put(KEY_COMPLETE_REQUEST, currentCompleteRequest)
        fragment.stateRetainer?.put(KEY_COMPLETE_PAYMENT, currentCompletePayment)
    }

    // endregion

    // region Methods

    fun run(payPalAccountNonce: PayPalAccountNonce) {
        val completePayment = paymentManager.braintree.createCompletePayment(
            payPalAccountNonce,
            orderManager.order.subscribeNewsletter
        )

        // A null payload fails the payment at once, before any request is made or
        // CompletingPayment is dispatched.
        if (completePayment == null) {
            store.dispatch(PaymentMethodSelectionStore.Action.PaymentFailed)
            return
        }

        val orderNumber = store.state.orderResponse.order.number
        val request = paymentManager.braintree.complete(orderNumber, completePayment)
        handleCompleteRequest(request, completePayment)
    }

    private fun handleCompleteRequest(
        request: Completable,
        completePayment: CompleteBraintreePaymentRequest
    ) {
        currentCompleteRequest = request
        currentCompletePayment = completePayment

        // Dispatched here rather than in run, so a restored request shows the completing state
        // again.
        store.dispatch(PaymentMethodSelectionStore.Action.CompletingPayment)

        request
            .doOnEvent {
                // doOnEvent runs before the subscriber callbacks, so the request is already
                // cleared when success or error handling starts, and a save from there retains
                // nothing pending.
                currentCompleteRequest = null
            }
            .`as`(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(fragment, Lifecycle.Event.ON_DESTROY)))
            .subscribe(
                {
                    orderManager.completeOrder(tracking)

                    // The guest customer comes from the completion payload.
                    customerDataStorage.persistGuestCustomer(completePayment.customer)

                    fragment.startCompleteActivity()
                },
                { throwable ->
                    val error = (throwable as? CompositeException)
                        ?.exceptions
                        ?.firstOrNull { it is AddressValidationException }
                        ?.let { it as AddressValidationException }
                        ?.error

                    // An error counts as an address validation failure only when it is a
                    // CompositeException holding an AddressValidationException, whose error then
                    // goes to the checkout form with the payload; a bare
                    // AddressValidationException or any other throwable dispatches PaymentFailed.
                    if (error != null) {
                        fragment.startCheckoutForm(completePayment, error)
                    } else {
                        store.dispatch(PaymentMethodSelectionStore.Action.PaymentFailed)
                    }
                }
            )
    }

    // endregion
}
