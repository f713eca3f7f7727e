/*
 * Completes a PayPal checkout through the Braintree payment manager, sending the PayPal payment
 * data, order number, customer, both addresses and the newsletter choice. It then completes the
 * order or hands the error to handleError. run builds the request and passes it to
 * handleCompletePaypalRequest, which stores it, dispatches CompletionStarted and subscribes.
 * saveState and restoreState carry the stored Completable across fragment recreation.
 */
package de.sellato.myposterapp.feature.checkout.checkoutform

import com.uber.autodispose.AutoDispose
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider
import de.sellato.myposterapp.core.data.payment.PaymentManager
import de.sellato.myposterapp.core.type.api.order.OrderResponse
import de.sellato.myposterapp.core.type.api.payment.Customer
import de.sellato.myposterapp.core.type.domain.Address
import de.sellato.myposterapp.core.type.domain.Order
import de.sellato.myposterapp.core.type.domain.checkout.PaypalPaymentData
import de.sellato.myposterapp.core.util.extension.getRetainedState
import de.sellato.myposterapp.core.util.extension.retainState
import io.reactivex.Completable

class CheckoutFormCompletePaypalInteractor(
    private val fragment: CheckoutFormFragment,
    private val store: CheckoutFormStore,
    private val order: Order,
    private val orderResponse: OrderResponse,
    private val paymentManager: PaymentManager
) : CheckoutFormBaseInteractor(fragment, store) {
    private var completePaypalRequest: Completable? = null
    fun run(
        paypalPaymentData: PaypalPaymentData,
        customer: Customer,
        billingAddress: Address,
        shippingAddress: Address
    ) {
        // cache() runs the Braintree call only once, on the first subscription. A restored
        // Completable that is subscribed again gets the completion or error already received
        // replayed, and the call is not repeated.
        val completePaypalRequest = paymentManager.braintree
            .complete(
                paypalPaymentData,
                orderResponse.order.number,
                customer,
                billingAddress,
                shippingAddress,
                order.subscribeNewsletter
            )
            .cache()

        handleCompletePaypalRequest(completePaypalRequest)
    }

    private fun handleCompletePaypalRequest(completePaypalRequest: Completable) {
        this.completePaypalRequest = completePaypalRequest

        store.dispatch(CheckoutFormStore.Action.CompletionStarted)

        // doOnEvent clears the field on both completion and error before either subscriber lambda
        // runs, so saveState never retains a finished request.
        completePaypalRequest
            .doOnEvent { this.completePaypalRequest = null }
            .`as`(
                AutoDispose.autoDisposable<Any>(
                    AndroidLifecycleScopeProvider.from(fragment.viewLifecycleOwner)
                )
            )
            .subscribe(
                {
                    fragment.completeOrder()
                },
                { throwable ->
                    handleError(throwable)
                }
            )
    }

    override fun saveState() {
        fragment.retainState("KEY_COMPLETE_PAYPAL_REQUEST", completePaypalRequest)
    }

    /**
     * The cast assumes the key holds the Completable that saveState stored; a null lookup does
     * nothing.
     */
    override fun restoreState() {
        (fragment.getRetainedState("KEY_COMPLETE_PAYPAL_REQUEST") as Completable?)?.let {
            handleCompletePaypalRequest(it)
        }
    }
}
