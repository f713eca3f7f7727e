/*
 * Submits the data from an Adyen action component to the app API and maps the reply onto the
 * credit card form store. The store first gets SubmitRedirectDetails. The component data is then
 * serialized to JSON, and the response is observed on the main thread, bound to the store's scope.
 * Success, failure and the two 3D Secure 2 action types become events or actions. Request errors
 * go to the shared error handler.
 */
package de.sellato.myposterapp.feature.checkout.adyen

import com.adyen.checkout.components.ActionComponentData
import com.google.common.collect.Hashing
import com.uber.autodispose.autoDispose
import de.sellato.myposterapp.core.data.appapi.AppApiClient
import de.sellato.myposterapp.core.model.domain.payment.api.AdyenResultCodeAction
import de.sellato.myposterapp.core.screen.uiarchitecture.Store
import de.sellato.myposterapp.feature.checkout.adyen.AdyenCreditCardFormStore.Action
import de.sellato.myposterapp.feature.checkout.adyen.AdyenCreditCardFormStore.Event
import io.reactivex.android.schedulers.AndroidSchedulers

class AdyenCreditCardFormSubmitRedirectDetailsMiddleware(
    val appApiClient: AppApiClient
) : Store.MiddlewareP<AdyenCreditCardFormStore, AdyenCreditCardFormSubmitRedirectDetailsMiddleware.Parameters> {

    class Parameters(val data: ActionComponentData)

    override suspend fun AdyenCreditCardFormStore.run(parameters: Parameters) {
        /**
         * This is dispatched before the request is made, so it always comes before any action or
         * event produced from the response.
         */
        dispatch(Action.SubmitRedirectDetails)

        /**
         * The component data is serialized with the Adyen serializer, then passed through
         * Hashing.toJsonObject to build the JSON that adyenPaymentDetails takes.
         */
        val jsonObject = ActionComponentData.SERIALIZER.serialize(parameters.data)
        val json = Hashing.toJsonObject(jsonObject)

        /**
         * autoDispose(scope) disposes the subscription when the store's scope ends, so the
         * callback does not run after that.
         */
        appApiClient.adyenPaymentDetails(json)
            .observeOn(AndroidSchedulers.mainThread())
            .autoDispose(scope)
            .subscribe { response, error ->
                if (error == null) {
                    val action = response.resultCode.action
                    when (action) {
                        AdyenResultCodeAction.SUCCESS -> emit(Event.PaymentComplete)
                        AdyenResultCodeAction.FAILURE -> paymentFailed()
                        AdyenResultCodeAction.REDIRECT -> {
                            val responseAction = response.action
                            // Only these two 3D Secure 2 types are handled. Any other redirect
                            // type, or a null action (its type is then null), ends as a failed
                            // payment.
                            if (responseAction?.type == "threeDS2Fingerprint" || responseAction?.type == "threeDS2Challenge") {
                                dispatch(Action.Redirect)
                                // The response action is carried in the event so the 3D Secure 2
                                // step can be started from it.
                                emit(Event.ThreeDS2Required(responseAction))
                            } else {
                                paymentFailed()
                            }
                        }
                        else -> Unit
                    }
                } else {
                    // this@run is the store that receives run. The handler then reads the client's
                    // last error body for the refusal reason.
                    adyenCreditCardFormMiddlewarehandleError(this@run, appApiClient, error)
                }
            }
    }
}
