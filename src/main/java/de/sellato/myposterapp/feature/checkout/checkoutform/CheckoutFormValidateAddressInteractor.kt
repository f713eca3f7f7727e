/*
 * Validates the customer and both addresses for an order by sending them, with the order number,
 * through the payment manager. Once validation succeeds, the fragment is notified. run caches the
 * request and passes it to a handler that records it, dispatches CompletionStarted to the store
 * and subscribes, bound to the fragment's view lifecycle. saveState retains the running request on
 * the fragment. restoreState feeds it back through the same handler, so a pending validation is
 * observed again after the view is recreated.
 */
package de.sellato.myposterapp.feature.checkout.checkoutform

import com.uber.autodispose.AutoDispose
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider

import de.sellato.myposterapp.core.data.payment.PaymentManager
import de.sellato.myposterapp.core.type.api.order.OrderResponse
import de.sellato.myposterapp.core.type.api.payment.Customer
import de.sellato.myposterapp.core.type.api.payment.ValidateAddress
import de.sellato.myposterapp.core.type.domain.Address
import de.sellato.myposterapp.core.util.extension.getRetainedState
import de.sellato.myposterapp.core.util.extension.retainState

import io.reactivex.Completable

class CheckoutFormValidateAddressInteractor(
    private val fragment: CheckoutFormFragment,
    private val store: CheckoutFormStore,
    private val orderResponse: OrderResponse,
    private val paymentManager: PaymentManager
) : CheckoutFormBaseInteractor(fragment, store) {
    /**
     * This is set while validation runs and cleared when the Completable completes or fails.
     */
    private var validateAddressRequest: Completable? = null

    fun run(
        customer: Customer,
        billingAddress: Address,
        shippingAddress: Address
    ) {
        // cache() means the validation call is made once, on the handler's first subscription, and
        // its outcome is replayed to any later subscriber.
        paymentManager.validateAddress(
            ValidateAddress(customer, billingAddress, shippingAddress),
            orderResponse.order.number
        )
            .cache()
            .also { handleValidateAddressRequest(it) }
    }

    override fun saveState() {
        fragment.retainState(VALIDATE_ADDRESS_REQUEST_KEY, validateAddressRequest)
    }

    override fun restoreState() {
        fragment.getRetainedState<Completable?>(VALIDATE_ADDRESS_REQUEST_KEY)
            ?.also { handleValidateAddressRequest(it) }
    }

    private fun handleValidateAddressRequest(validateAddressRequest: Completable) {
        this.validateAddressRequest = validateAddressRequest
        // This runs on restore as well as on the first run, so the store shows completion as
        // started whenever the request is being observed.
        store.dispatch(CheckoutFormStore.Action.CompletionStarted)
        validateAddressRequest
            // the finished request no longer needs to be retained
            .doOnEvent { this.validateAddressRequest = null }
            .`as`(AutoDispose.autoDisposable<Any>(AndroidLifecycleScopeProvider.from(fragment.viewLifecycleOwner)))
            .subscribe(
                { fragment.onAddressValidated() },
                this::handleError
            )
    }

    companion object {
        private const val VALIDATE_ADDRESS_REQUEST_KEY = "KEY_VALIDATE_ADDRESS_REQUEST"
    }
}
