/*
 * Submits the Bancontact payment method details through the payment manager's Adyen calls. When
 * the response carries an action, the fragment gets that action for an Adyen redirect. run caches
 * the request and passes it to a handler that stores it and subscribes, bound to the fragment's
 * view lifecycle. saveState retains the same cached Single across view recreation, and
 * restoreState subscribes to it again.
 */
package de.sellato.myposterapp.feature.checkout.checkoutform

import com.uber.autodispose.AutoDispose
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider

import de.sellato.myposterapp.core.data.payment.PaymentManager
import de.sellato.myposterapp.core.type.api.payment.AdyenPaymentResponse
import de.sellato.myposterapp.core.util.extension.getRetainedState
import de.sellato.myposterapp.core.util.extension.retainState

import io.reactivex.Single

class CheckoutFormSubmitBancontactDetailsInteractor(
    private val fragment: CheckoutFormFragment,
    store: CheckoutFormStore,
    private val paymentManager: PaymentManager
) : CheckoutFormBaseInteractor(fragment, store) {

    /**
     * This is set while a submission is in flight. The subscriber clears it on success or error,
     * so saveState retains null after the result arrives.
     */
    private var submitBancontactDetailsRequest: Single<AdyenPaymentResponse>? = null

    fun run() {
        // Because of cache(), resubscribing after restoreState replays the earlier result instead
        // of submitting the details a second time.
        paymentManager.adyen.submitBancontactPaymentMethodDetails()
            .cache()
            .also { handleSubmitBancontactDetailsRequest(it) }
    }

    override fun saveState() {
        fragment.retainState(
            SUBMIT_BANCONTACT_DETAILS_REQUEST_KEY,
            submitBancontactDetailsRequest
        )
    }

    override fun restoreState() {
        fragment.getRetainedState<Single<AdyenPaymentResponse>?>(
            SUBMIT_BANCONTACT_DETAILS_REQUEST_KEY
        )
            ?.also { handleSubmitBancontactDetailsRequest(it) }
    }

    private fun handleSubmitBancontactDetailsRequest(submitBancontactDetailsRequest: Single<AdyenPaymentResponse>) {
        this.submitBancontactDetailsRequest = submitBancontactDetailsRequest
        submitBancontactDetailsRequest
            .`as`(AutoDispose.autoDisposable<AdyenPaymentResponse>(AndroidLifecycleScopeProvider.from(fragment.viewLifecycleOwner)))
            .subscribe { response, error ->
                this.submitBancontactDetailsRequest = null
                // This is null when the request failed or when the response has no action.
                val action = response?.action

                // The redirect runs only for a successful response with a non-null action. An
                // error and a success without an action both go to handleError.
                if (error == null && action != null) {
                    fragment.performAdyenRedirect(action)
                } else {
                    handleError(error)
                }
            }
    }

    companion object {
        private const val SUBMIT_BANCONTACT_DETAILS_REQUEST_KEY =
            "KEY_SUBMIT_BANCONTACT_DETAILS_REQUEST"
    }
}
