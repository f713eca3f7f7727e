/*
 * Sends a password change to the API and routes the outcome. On success the router navigates back.
 * On failure, a store action is dispatched based on the last API error code. While the request
 * runs, the cached Completable is exposed, so it can be handed back through
 * resumeChangePasswordRequest. Because it is cached, the result is replayed and the request is not
 * sent again.
 */
package de.sellato.myposterapp.feature.account.changepassword

import androidx.lifecycle.LifecycleOwner

import com.uber.autodispose.AutoDispose
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider

import de.sellato.myposterapp.core.data.api.AppApiClient
import de.sellato.myposterapp.core.type.api.ApiStatusCode
import de.sellato.myposterapp.feature.account.register.AccountInputField

import io.reactivex.Completable

class ChangePasswordApiInteractor(
    private val store: ChangePasswordStore,
    private val router: ChangePasswordRouter,
    private val appApiClient: AppApiClient,
    private val lifecycleOwner: LifecycleOwner
) {
    /**
     * Set before subscribing and cleared by doOnTerminate, so it is non-null only while a request
     * is in flight.
     */
    var changePasswordRequest: Completable? = null
        private set

    fun changePassword(oldPassword: String, newPassword: String) {
        // ignoreElement drops the response, so only completion or error matters. cache lets every
        // subscriber share one upstream call.
        val completable = appApiClient.updateCustomer(
            password = oldPassword,
            newPassword = newPassword
        ).ignoreElement()
            .cache()

        handleChangePasswordResponse(completable)
    }

    fun resumeChangePasswordRequest(request: Completable) = handleChangePasswordResponse(request)

    private fun handleChangePasswordResponse(changePasswordRequest: Completable) {
        this.changePasswordRequest = changePasswordRequest
        // AutoDispose disposes the subscription when lifecycleOwner's lifecycle ends.
        changePasswordRequest
            .doOnTerminate { this.changePasswordRequest = null }
            .`as`(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(lifecycleOwner)))
            .subscribe(
                { router.returnSuccess() },
                {
                    // The thrown error itself is not inspected. The code comes from
                    // appApiClient.lastApiError, and a missing error or an unlisted code falls
                    // through to ServerError.
                    when (appApiClient.lastApiError?.message?.code) {
                        ApiStatusCode.ERROR_INVALID_CUSTOMER -> {
                            store.dispatch(
                                ChangePasswordStore.Action.InvalidInput(
                                    error = ChangePasswordError.OLD_PASSWORD_INVALID,
                                    errorFields = listOf(AccountInputField.PASSWORD)
                                )
                            )
                        }
                        ApiStatusCode.ERROR_PASSWORD_STRENGTH -> {
                            store.dispatch(
                                ChangePasswordStore.Action.InvalidInput(
                                    error = ChangePasswordError.NEW_PASSWORD_INVALID,
                                    errorFields = listOf(AccountInputField.NEW_PASSWORD)
                                )
                            )
                        }
                        else -> store.dispatch(ChangePasswordStore.Action.ServerError)
                    }
                }
            )
    }
}
