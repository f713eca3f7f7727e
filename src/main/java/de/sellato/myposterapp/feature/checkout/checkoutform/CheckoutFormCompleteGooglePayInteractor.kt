/*
 * Completes a checkout with a Google Pay token by submitting it through the Adyen payment manager.
 * On success it completes the order, and on failure it routes the error to the shared handleError.
 * run and restoreState both pass the Single to handleCompleteGooglePayRequest, which keeps it in
 * completeGooglePayRequest, dispatches CompletionStarted and subscribes. saveState retains the
 * pending Single on the fragment, so a recreated fragment can subscribe to it again.
 */
package de.sellato.myposterapp.feature.checkout.checkoutform

import com.uber.autodispose.AutoDispose
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider
import de.sellato.myposterapp.core.data.payment.PaymentManager
import de.sellato.myposterapp.core.type.api.payment.AdyenPaymentResponse
import de.sellato.myposterapp.core.util.extension.getRetainedState
import de.sellato.myposterapp.core.util.extension.retainState
import io.reactivex.Single

class CheckoutFormCompleteGooglePayInteractor(
    private val fragment: CheckoutFormFragment,
    private val store: CheckoutFormStore,
    private val paymentManager: PaymentManager
) : CheckoutFormBaseInteractor(fragment, store) {
    private var completeGooglePayRequest: Single<AdyenPaymentResponse>? = null

    fun run(googlePayToken: String) {
        handleCompleteGooglePayRequest(
            paymentManager.adyen.submitGooglePayPaymentMethodDetails(googlePayToken)
        )
    }

    override fun saveState() {
        fragment.retainState("KEY_COMPLETE_GOOGLE_PAY_REQUEST", completeGooglePayRequest)
    }

    override fun restoreState() {
        (fragment.getRetainedState("KEY_COMPLETE_GOOGLE_PAY_REQUEST") as Single<AdyenPaymentResponse>?)
            ?.let {
                handleCompleteGooglePayRequest(it)
            }
    }

    private fun handleCompleteGooglePayRequest(completeGooglePayRequest: Single<AdyenPaymentResponse>) {
        this.completeGooglePayRequest = completeGooglePayRequest

        store.dispatch(CheckoutFormStore.Action.CompletionStarted)

        // AutoDispose ties the subscription to the view lifecycle owner and disposes it at the
        // matching end event, for example ON_STOP when the subscription was made after ON_START.
        completeGooglePayRequest
            .`as`(
                AutoDispose.autoDisposable<AdyenPaymentResponse>(
                    AndroidLifecycleScopeProvider.from(fragment.viewLifecycleOwner)
                )
            )
            .subscribe { response, throwable ->
                this.completeGooglePayRequest = null

                // The response is ignored: any successful emission completes the order, whatever
                // its result code.
                if (throwable == null) {
                    fragment.completeOrder()
                } else {
                    handleError(throwable)
                }
            }
    }
}
