/*
 * Sends the result of a 3DS2 step back to the backend and maps the reply onto the same actions and
 * events as the card submission. The component data is turned into a JsonObject with the SDK's own
 * serializer for the app API call.
 */
package de.sellato.myposterapp.feature.checkout.adyen.creditcard

import com.adyen.checkout.components.core.ActionComponentData
import de.sellato.myposterapp.core.common.serialization.toJsonObject
import de.sellato.myposterapp.core.data.appapi.AppApiClient
import de.sellato.myposterapp.core.model.domain.payment.api.AdyenResultCodeAction
import de.sellato.myposterapp.core.screen.uiarchitecture.Store
import de.sellato.myposterapp.feature.checkout.adyen.creditcard.AdyenCreditCardFormStore.Action
import de.sellato.myposterapp.feature.checkout.adyen.creditcard.AdyenCreditCardFormStore.Event

/**
 * Sends the 3DS2 result to the backend. A further redirect continues only for the two 3DS2 action
 * types.
 */
class AdyenCreditCardFormSubmitRedirectDetailsMiddleware(
    val appApiClient: AppApiClient
) : Store.MiddlewareP<AdyenCreditCardFormStore, AdyenCreditCardFormSubmitRedirectDetailsMiddleware.Parameters> {

    class Parameters(val data: ActionComponentData)

    override suspend fun run(state: AdyenCreditCardFormStore, parameters: Parameters) {
        state.dispatch(Action.SubmitRedirectDetails)

        /**
         * SERIALIZER comes from ActionComponentData itself, so the JSON sent has the shape that
         * class defines.
         */
        val json = ActionComponentData.SERIALIZER.serialize(parameters.data).toJsonObject()
        val response = appApiClient.adyenPaymentDetails(json).responseOrNull?.payload
        /**
         * There is no refusal-code check here, unlike the card submission. Every failed call ends
         * in Event.PaymentFailed.
         */
        if (response == null) {
            state.paymentFailed()
            return
        }

        /**
         * Each REDIRECT reply that carries a 3DS2 action sends another ThreeDS2Required to the
         * fragment. Result code actions outside these three leave isSubmitting true.
         */
        when (response.resultCode.action) {
            AdyenResultCodeAction.SUCCESS -> state.emit(Event.PaymentComplete)
            AdyenResultCodeAction.FAILURE -> state.paymentFailed()
            AdyenResultCodeAction.REDIRECT -> {
                val action = response.action
                if (action != null && (action.type == "threeDS2Fingerprint" || action.type == "threeDS2Challenge")) {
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
