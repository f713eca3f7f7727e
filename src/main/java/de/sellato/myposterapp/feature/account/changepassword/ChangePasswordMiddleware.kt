/*
 * Sends a password change to the app API and turns the reply into store updates. run passes both
 * passwords to updateCustomer. On success it emits Event.Success. On failure it dispatches an
 * action back into the store: a recognised error code flags the matching input field, and anything
 * else becomes a server error.
 */
package de.sellato.myposterapp.feature.account.changepassword

import de.sellato.myposterapp.core.data.appapi.AppApiClient
import de.sellato.myposterapp.core.model.api.AppApiStatusCode
import de.sellato.myposterapp.core.model.api.AppApiResult
import de.sellato.myposterapp.core.screen.uiarchitecture.Store
import de.sellato.myposterapp.feature.account.changepassword.ChangePasswordStore.Action
import de.sellato.myposterapp.feature.account.changepassword.ChangePasswordStore.Event
import de.sellato.myposterapp.feature.account.register.AccountInputField

class ChangePasswordMiddleware(
    private val appApiClient: AppApiClient,
) : Store.MiddlewareP<ChangePasswordStore, ChangePasswordMiddleware.Parameters> {
    override suspend fun run(store: ChangePasswordStore, parameters: Parameters) {
        val result = appApiClient.updateCustomer(
            currentPassword = parameters.oldPassword,
            newPassword = parameters.newPassword,
        )

        // Only GenericError is inspected further. Its code is read through safe calls, so a
        // missing apiError or message falls through to else.
        when (result) {
            is AppApiResult.Success -> store.emit(Event.Success)
            is AppApiResult.GenericError -> when (result.apiError?.message?.code) {
                // This code is treated as a wrong current password, which flags the PASSWORD
                // field.
                AppApiStatusCode.ERROR_INVALID_CUSTOMER -> {
                    val invalidFields = listOf(AccountInputField.PASSWORD)
                    store.dispatch(Action.InvalidInput(ChangePasswordError.OLD_PASSWORD_INVALID, invalidFields))
                }

                AppApiStatusCode.ERROR_PASSWORD_STRENGTH -> {
                    val invalidFields = listOf(AccountInputField.NEW_PASSWORD)
                    store.dispatch(Action.InvalidInput(ChangePasswordError.NEW_PASSWORD_INVALID, invalidFields))
                }

                else -> store.dispatch(Action.ServerError)
            }

            is AppApiResult.NetworkError -> store.dispatch(Action.ServerError)
        }
    }

    /**
     * Both passwords are nullable and go to updateCustomer unchanged, with no checks in run.
     */
    class Parameters(
        val oldPassword: String?,
        val newPassword: String?
    )
}
