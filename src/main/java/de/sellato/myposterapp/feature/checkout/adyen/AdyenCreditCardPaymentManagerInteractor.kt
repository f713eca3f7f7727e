/*
 * Submits card payment details to Adyen through the payment manager and turns the outcome into
 * fragment callbacks. run and restoreState both pass a Single to
 * handleSubmitCreditCardDetailsRequest, which stores it in submitCreditCardDetailsRequest, shows
 * progress and subscribes on the main thread. saveState hands the stored Single to the fragment's
 * retained state, so restoreState can subscribe to the same request again after the fragment is
 * recreated. The field is cleared once a result arrives, so a finished request is not retained. On
 * failure, the outcome is decided by the API client's last error body, not by the throwable.
 */
package de.sellato.myposterapp.feature.checkout.adyen

import com.adyen.checkout.base.model.payments.request.PaymentMethodDetails
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import de.sellato.myposterapp.core.Interactor
import de.sellato.myposterapp.core.data.payment.PaymentManager
import de.sellato.myposterapp.core.type.api.ApiResponse
import de.sellato.myposterapp.core.type.api.payment.AdyenPaymentResponse
import de.sellato.myposterapp.core.type.api.payment.AdyenResultCodeAction
import de.sellato.myposterapp.core.util.extension.autoDisposeOnStop
import de.sellato.myposterapp.core.util.extension.getRetainedState
import de.sellato.myposterapp.core.util.extension.retainState
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers

class AdyenCreditCardPaymentManagerInteractor(
    private val fragment: AdyenCreditCardFormFragment,
    private val paymentManager: PaymentManager,
    private val gson: Gson
) : Interactor {
    private var isSubmitting = false
    /**
     * Non-null only while a request is waiting for its result; this is the value saveState
     * retains.
     */
    private var submitCreditCardDetailsRequest: Single<AdyenPaymentResponse>? = null
    fun run(details: PaymentMethodDetails) {
        handleSubmitCreditCardDetailsRequest(paymentManager.adyen.submitPaymentMethodDetails(details))
    }

    override fun saveState() {
        fragment.retainState(
            "KEY_SUBMIT_CREDIT_CARD_DETAILS_REQUEST",
            submitCreditCardDetailsRequest
        )
    }

    /**
     * The retained value is cast back without a type check, so it must be the Single that
     * saveState stored under this key; a missing entry does nothing.
     */
    override fun restoreState() {
        (fragment.getRetainedState("KEY_SUBMIT_CREDIT_CARD_DETAILS_REQUEST") as Single<AdyenPaymentResponse>?)
            ?.let {
                handleSubmitCreditCardDetailsRequest(it)
            }
    }

    private fun handleSubmitCreditCardDetailsRequest(submitCreditCardDetailsRequest: Single<AdyenPaymentResponse>) {
        this.submitCreditCardDetailsRequest = submitCreditCardDetailsRequest

        fragment.toggleProgressBar(true)

        submitCreditCardDetailsRequest
            .observeOn(AndroidSchedulers.mainThread())
            .autoDisposeOnStop(fragment.viewLifecycleOwner)
            .subscribe { response, throwable ->
                this.submitCreditCardDetailsRequest = null
                isSubmitting = false

                if (throwable == null) {
                    // A result code whose action is not SUCCESS, FAILURE or REDIRECT triggers no
                    // fragment callback.
                    when (response.resultCode.action) {
                        AdyenResultCodeAction.SUCCESS -> fragment.onPaymentComplete()
                        AdyenResultCodeAction.FAILURE -> fragment.onPaymentFailed()
                        AdyenResultCodeAction.REDIRECT -> fragment.onPaymentRedirect(response.action)
                        else -> Unit
                    }
                } else {
                    // The throwable itself is not inspected. A null body falls back to a generic
                    // failure, and a non-null body is parsed as an ApiResponse wrapping an
                    // optional AdyenPaymentResponse.
                    val errorBody = fragment.appModule.dataModule.appApiClient.lastErrorBody
                    if (errorBody == null) {
                        fragment.onPaymentFailed()
                    } else {
                        try {
                            val errorResponse = gson.fromJson<ApiResponse<AdyenPaymentResponse?>>(
                                errorBody,
                                object : TypeToken<ApiResponse<AdyenPaymentResponse?>>() {}.type
                            )
                            val payloadError = errorResponse.payload

                            // Refusal reason code 24 means an incorrect CVC
                            if (payloadError?.refusalReasonCode == "24") {
                                fragment.onCvcIncorrect()
                            } else {
                                fragment.onPaymentFailed()
                            }
                        } catch (e: Exception) {
                            // Any parse error, including a body that does not match the expected
                            // shape, is reported as a generic failure and is not propagated.
                            fragment.onPaymentFailed()
                        }
                    }
                }
            }
    }
}
