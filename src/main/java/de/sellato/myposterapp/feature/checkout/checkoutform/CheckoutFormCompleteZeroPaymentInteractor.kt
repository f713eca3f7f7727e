/*
 * Completes a checkout whose payment amount is zero, then tells the fragment to complete the
 * order. The payment manager's zero-payment call receives the order number, the customer, both
 * addresses and the newsletter choice. run builds that request, caches it and passes it to one
 * shared handler. The handler records the request, marks completion as started in the store and
 * subscribes for the lifetime of the fragment's view. saveState retains the running request on the
 * fragment, and restoreState feeds it back through the same handler, so a request still in flight
 * when the view is recreated is observed again.
 */
package de.sellato.myposterapp.feature.checkout.checkoutform

import com.uber.autodispose.AutoDispose
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider

import de.sellato.myposterapp.core.data.payment.PaymentManager
import de.sellato.myposterapp.core.type.api.order.OrderResponse
import de.sellato.myposterapp.core.type.api.payment.Customer
import de.sellato.myposterapp.core.type.domain.Address
import de.sellato.myposterapp.core.type.domain.Order
import de.sellato.myposterapp.core.util.extension.getRetainedState
import de.sellato.myposterapp.core.util.extension.retainState

import io.reactivex.Completable

class CheckoutFormCompleteZeroPaymentInteractor(
    private val fragment: CheckoutFormFragment,
    private val store: CheckoutFormStore,
    private val order: Order,
    private val orderResponse: OrderResponse,
    private val paymentManager: PaymentManager
) : CheckoutFormBaseInteractor(fragment, store) {
    /**
     * This is non-null only while the request runs, so saveState retains null once it has
     * finished.
     */
    private var completeZeroPaymentRequest: Completable? = null

    fun run(
        customer: Customer,
        billingAddress: Address,
        shippingAddress: Address
    ) {
        // cache() makes the upstream call run once, on the handler's first subscription, and
        // replay its outcome to later subscribers such as the one made in restoreState.
        paymentManager.zero.complete(
            orderResponse.order.number,
            customer,
            billingAddress,
            shippingAddress,
            order.subscribeNewsletter
        )
            .cache()
            .also { handleCompleteZeroPaymentRequest(it) }
    }

    override fun saveState() {
        fragment.retainState(COMPLETE_ZERO_REQUEST_KEY, completeZeroPaymentRequest)
    }

    override fun restoreState() {
        fragment.getRetainedState<Completable?>(COMPLETE_ZERO_REQUEST_KEY)?.also { handleCompleteZeroPaymentRequest(it) }
    }

    private fun handleCompleteZeroPaymentRequest(completeZeroPaymentRequest: Completable) {
        this.completeZeroPaymentRequest = completeZeroPaymentRequest
        // This is also dispatched when restoring, so a recreated view shows the started state
        // again.
        store.dispatch(CheckoutFormStore.Action.CompletionStarted)
        completeZeroPaymentRequest
            // the finished request no longer needs to be retained
            .doOnEvent { this.completeZeroPaymentRequest = null }
            .`as`(AutoDispose.autoDisposable<Any>(AndroidLifecycleScopeProvider.from(fragment.viewLifecycleOwner)))
            .subscribe(
                { fragment.completeOrder() },
                this::handleError
            )
    }

    companion object {
        private const val COMPLETE_ZERO_REQUEST_KEY = "KEY_COMPLETE_ZERO_REQUEST"
    }
}
