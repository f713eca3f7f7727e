/*
 * Runs the Google sign-in request in a coroutine and turns its outcome into one-shot events for
 * the login buttons screen. On success, the returned customer is stored, LOGIN_SUCCESS is emitted,
 * and the account action is tracked. On failure, the API error code is mapped to a specific event,
 * with SERVER_ERROR as the fallback.
 */
package de.sellato.myposterapp.core.feature.loginbuttons

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import de.sellato.myposterapp.core.data.appapi.AppApiClient
import de.sellato.myposterapp.core.data.customer.CustomerDataStorage
import de.sellato.myposterapp.core.data.tracking.Tracking
import de.sellato.myposterapp.core.model.api.AppApiResult
import de.sellato.myposterapp.core.model.api.AppApiStatusCode
import de.sellato.myposterapp.core.model.domain.account.api.CustomerResponseBody
import de.sellato.myposterapp.core.util.EventHandler
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

class LoginButtonsViewModel(
    private val appApiClient: AppApiClient,
    private val customerDataStorage: CustomerDataStorage,
    private val tracking: Tracking
) : ViewModel() {
    /**
     * Events are sent from coroutines in viewModelScope. That scope is cancelled when the
     * ViewModel is cleared, so a request still pending at that point sends no event.
     */
    private val eventHandler = EventHandler<LoginButtonsFragment.Event>(viewModelScope)
    val events: Flow<LoginButtonsFragment.Event> = eventHandler.events

    fun loginGoogle(token: String) {
        viewModelScope.launch {
            val result = appApiClient.loginGoogle(token)

            if (result is AppApiResult.Success) {
                // The customer is persisted before LOGIN_SUCCESS is emitted, so the store call is
                // made before the screen is told the login worked.
                val customerResponseBody: CustomerResponseBody = result.response.requirePayload()
                val customer = customerResponseBody.data.toCustomer()
                customerDataStorage.persistCustomer(customer)

                eventHandler.emit(LoginButtonsFragment.Event.LOGIN_SUCCESS)

                // A freshly created account is tracked as a registration, otherwise as a login
                if (customerResponseBody.data.accountCreated == true) {
                    tracking.account.register("google")
                } else {
                    tracking.account.login("google")
                }
            }

            // A result that is neither Success nor Error sends no event at all.
            if (result is AppApiResult.Error) {
                // Only a GenericError yields an apiError here. Any other Error subtype, or a
                // missing message or code, leaves errorCode null, which falls through to
                // SERVER_ERROR.
                val apiError = (result as? AppApiResult.GenericError)?.apiError
                val errorCode = apiError?.message?.code

                when (errorCode) {
                    AppApiStatusCode.ERROR_INVALID_TOKEN -> {
                        eventHandler.emit(LoginButtonsFragment.Event.INVALID_SOCIAL_TOKEN)
                    }
                    AppApiStatusCode.ERROR_INSUFFICIENT_TOKEN_PERMISSIONS -> {
                        eventHandler.emit(LoginButtonsFragment.Event.INSUFFICIENT_SOCIAL_TOKEN_PERMISSIONS)
                    }
                    else -> {
                        eventHandler.emit(LoginButtonsFragment.Event.SERVER_ERROR)
                    }
                }
            }
        }
    }
}
