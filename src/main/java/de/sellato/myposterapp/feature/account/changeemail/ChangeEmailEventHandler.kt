/*
 * Handles a submit on the change-email screen by checking the typed address and connectivity, then
 * calling the API to update the customer's email. The result is turned into a store action or
 * event. When offline, it records a no-connection error and runs the submit again once the
 * internet returns. The request runs in the store's view-model scope rather than the fragment's.
 */
package de.sellato.myposterapp.feature.account.changeemail

import androidx.lifecycle.viewModelScope
import de.sellato.myposterapp.core.data.appapi.AppApiClient
import de.sellato.myposterapp.core.model.api.AppApiResult
import de.sellato.myposterapp.core.model.api.AppApiStatusCode
import de.sellato.myposterapp.core.screen.util.toggleKeyboard
import de.sellato.myposterapp.core.util.NetUtils
import kotlinx.coroutines.launch

class ChangeEmailEventHandler(
    private val fragment: ChangeEmailFragment,
    private val store: ChangeEmailStore,
    private val appApiClient: AppApiClient,
    private val netUtils: NetUtils,
) {
    fun submitClicked() {
        val email = fragment.binding.emailEditText.text.toString()
        if (email.isEmpty()) store.dispatch(ChangeEmailStore.Action.IncompleteInput)
        else if (!netUtils.isInternetReachable()) {
            // While offline, only the first tap dispatches NoConnection and registers a wait
            // callback, so repeated taps don't queue extra retries.
            if (store.currentState.error != ChangeEmailError.NO_CONNECTION) {
                store.dispatch(ChangeEmailStore.Action.NoConnection)
                netUtils.waitForInternet(fragment.viewLifecycleOwner) {
                    submitClicked()
                }
            }
        } else {
            store.dispatch(ChangeEmailStore.Action.Request)
            fragment.toggleKeyboard(false)
            store.viewModelScope.launch {
                appApiClient.updateCustomer(email = email).apply {
                    when {
                        this is AppApiResult.Success -> store.emit(ChangeEmailStore.Event.EmailChanged)
                        // Only generic errors carrying one of these two codes get specific
                        // actions. Any other error falls through to ServerError, and a result that
                        // is neither Success nor Error dispatches nothing.
                        this is AppApiResult.Error && this is AppApiResult.GenericError && (apiError?.message?.code == AppApiStatusCode.ERROR_INVALID_EMAIL) -> {
                            store.dispatch(ChangeEmailStore.Action.InvalidInput)
                        }
                        this is AppApiResult.Error && this is AppApiResult.GenericError && (apiError?.message?.code == AppApiStatusCode.ERROR_CUSTOMER_ALREADY_EXISTS) -> {
                            store.dispatch(ChangeEmailStore.Action.CustomerAlreadyExists)
                        }
                        this is AppApiResult.Error -> {
                            store.dispatch(ChangeEmailStore.Action.ServerError)
                        }
                    }
                }
            }
        }
    }

}
