/*
 * Carries out one login attempt for the email login store. It first dispatches Request, then waits
 * for the API login call. On success it emits LoginSuccess with the customer built from the
 * response payload. Otherwise it dispatches InvalidInput when the error code means an invalid
 * login, and ServerError in every other case.
 */
package de.sellato.myposterapp.feature.account.emaillogin

import androidx.lifecycle.viewModelScope
import de.sellato.myposterapp.core.data.appapi.AppApiClient
import de.sellato.myposterapp.core.model.api.AppApiResult
import de.sellato.myposterapp.core.model.api.AppApiStatusCode
import de.sellato.myposterapp.core.screen.uiarchitecture.Store
import kotlinx.coroutines.launch

class EmailLoginMiddleware(
    val appApiClient: AppApiClient
) : Store.MiddlewareP<EmailLoginStore, EmailLoginMiddleware.Parameters> {

    override suspend fun run(store: EmailLoginStore, parameters: Parameters) {
        store.dispatch(EmailLoginStore.Action.Request)

        val result = appApiClient.login(parameters.email, parameters.password)

        when (result) {
            is AppApiResult.Success -> store.viewModelScope.launch {
                store.emit(
                    EmailLoginStore.Event.LoginSuccess(
                        customer = result.response.requirePayload().data.toCustomer()
                    )
                )
            }
            else ->
                when ((result as? AppApiResult.GenericError)?.apiError?.message?.code) {
                    AppApiStatusCode.ERROR_INVALID_LOGIN ->
                        store.dispatch(EmailLoginStore.Action.InvalidInput)
                    else ->
                        store.dispatch(EmailLoginStore.Action.ServerError)
                }
        }
    }

    /**
     * The password is passed to login unchanged.
     */
    class Parameters(val email: String, val password: String)
}
