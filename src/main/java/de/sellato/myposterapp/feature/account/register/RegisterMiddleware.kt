/*
 * Performs the registration call for `RegisterStore` and turns its outcome into store actions and
 * events. It dispatches `Request`, calls the API, and on success records tracking. A coroutine on
 * the store's `viewModelScope` then converts the payload to a customer, persists it and emits
 * `RegisterSuccess`. On an error it dispatches `InvalidInput` for a password strength error code
 * and `ServerError` for any other error.
 */
package de.sellato.myposterapp.feature.account.register

import androidx.lifecycle.viewModelScope
import de.sellato.myposterapp.core.data.appapi.AppApiClient
import de.sellato.myposterapp.core.data.customer.CustomerDataStorage
import de.sellato.myposterapp.core.data.tracking.Tracking
import de.sellato.myposterapp.core.model.api.AppApiResult
import de.sellato.myposterapp.core.model.api.AppApiStatusCode
import de.sellato.myposterapp.core.screen.uiarchitecture.Store
import kotlinx.coroutines.launch

class RegisterMiddleware(
    private val appApiClient: AppApiClient,
    private val customerDataStorage: CustomerDataStorage,
    private val tracking: Tracking
) : Store.MiddlewareP<RegisterStore, RegisterMiddleware.Parameters> {
    class Parameters(
        val firstname: String,
        val lastname: String,
        val email: String,
        val password: String
    )

    override suspend fun run(store: RegisterStore, parameters: Parameters) {
        store.dispatch(RegisterStore.Action.Request)

        val result = appApiClient.register(parameters.firstname, parameters.lastname, parameters.email, parameters.password)

        if (result is AppApiResult.Success) {
            tracking.account.register("email")

            // The launched coroutine means `run` can return before the customer is stored.
            // `RegisterSuccess` is emitted only after `persistCustomer` has finished.
            store.viewModelScope.launch {
                val customer = result.response.requirePayload().data.toCustomer()

                customerDataStorage.persistCustomer(customer)

                store.emit(RegisterStore.Event.RegisterSuccess)
            }
        }

        if (result is AppApiResult.Error) {
            // The safe cast yields null when the error is not a `GenericError` or carries no code.
            // A null falls through to the `else` branch and becomes `ServerError`.
            when ((result as? AppApiResult.GenericError)?.apiError?.message?.code) {
                AppApiStatusCode.ERROR_PASSWORD_STRENGTH ->
                    store.dispatch(RegisterStore.Action.InvalidInput(RegisterError.INVALID, listOf(AccountInputField.PASSWORD)))
                else ->
                    store.dispatch(RegisterStore.Action.ServerError)
            }
        }
    }
}
