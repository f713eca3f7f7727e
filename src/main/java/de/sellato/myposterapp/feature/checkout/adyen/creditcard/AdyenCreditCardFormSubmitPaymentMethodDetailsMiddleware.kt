/*
 * Submits the entered card number, expiry and CVV through the payment manager and turns the reply
 * into store actions and fragment events. The form is marked as submitting first. The outcome is
 * then a failure, a completed payment, or a 3DS2 action handed to the fragment.
 */
package de.sellato.myposterapp.feature.checkout.adyen.creditcard

import de.sellato.myposterapp.core.data.payment.PaymentManager
import de.sellato.myposterapp.core.model.api.AppApiResult
import de.sellato.myposterapp.core.model.domain.payment.api.AdyenResultCodeAction
import de.sellato.myposterapp.core.screen.uiarchitecture.Store
import de.sellato.myposterapp.feature.checkout.adyen.creditcard.AdyenCreditCardFormStore.Action
import de.sellato.myposterapp.feature.checkout.adyen.creditcard.AdyenCreditCardFormStore.Event
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonPrimitive

/**
 * Submits the card details. A redirect continues only for the two 3DS2 action types.
 */
class AdyenCreditCardFormSubmitPaymentMethodDetailsMiddleware(
    val paymentManager: PaymentManager
) : Store.MiddlewareP<AdyenCreditCardFormStore, AdyenCreditCardFormSubmitPaymentMethodDetailsMiddleware.Parameters> {

    class Parameters(
        val cardNumber: String,
        val expirationMonth: String,
        val expirationYear: String,
        val cvv: String,
    )

    override suspend fun run(state: AdyenCreditCardFormStore, parameters: Parameters) {
        state.dispatch(Action.SubmitPaymentMethodDetails)

        val result = paymentManager.adyen.submitCreditCardPaymentMethodDetails(
            parameters.cardNumber,
            parameters.expirationMonth,
            parameters.expirationYear,
            parameters.cvv,
        )
        val response = result.responseOrNull?.payload
        /**
         * A missing payload means the call did not succeed. Only a GenericError whose payload is a
         * JSON object can supply a refusal reason code; every other case falls through to a
         * generic failure.
         */
        if (response == null) {
            // Refusal reason code 24 is reported to the user as an incorrect CVC.
            val refusalReasonCode = ((result as? AppApiResult.GenericError)?.apiError?.payload as? JsonObject)
                ?.get("refusalReasonCode")?.jsonPrimitive?.contentOrNull
            // This branch dispatches PaymentFailed itself instead of calling paymentFailed. The
            // flag is cleared and CvcIncorrect is emitted, but Event.PaymentFailed is not.
            if (refusalReasonCode == "24") {
                state.dispatch(Action.PaymentFailed)
                state.emit(Event.CvcIncorrect)
            } else {
                state.paymentFailed()
            }
            return
        }

        /**
         * Result code actions other than SUCCESS, FAILURE and REDIRECT do nothing, which leaves
         * isSubmitting true.
         */
        when (response.resultCode.action) {
            AdyenResultCodeAction.SUCCESS -> state.emit(Event.PaymentComplete)
            AdyenResultCodeAction.FAILURE -> state.paymentFailed()
            AdyenResultCodeAction.REDIRECT -> {
                val action = response.action
                // A REDIRECT with no action, or with any other action type, is treated as a
                // failure.
                if (action != null && (action.type == "threeDS2Fingerprint" || action.type == "threeDS2Challenge")) {
                    // Redirect clears the submitting flag before the fragment receives the action
                    // to perform.
                    state.dispatch(Action.Redirect)
                    state.emit(Event.ThreeDS2Required(action))
                } else {
                    state.paymentFailed()
                }
            }
            else -> Unit
        }
    }
}
