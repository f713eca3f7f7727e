/*
 * Checks an email address with the API and routes the user to login, password reset or
 * registration based on the answer. checkEmailStatus marks the store as requesting, builds a
 * cached request and passes it to the shared handler, while resumeEmailStatusRequest passes in one
 * kept earlier. The pending request stays readable in emailStatusRequest until it finishes, and
 * only this class can set it.
 */
package de.sellato.myposterapp.feature.account.emailcheck

import androidx.lifecycle.LifecycleOwner

import com.uber.autodispose.AutoDispose
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider

import de.sellato.myposterapp.core.data.api.AppApiClient
import de.sellato.myposterapp.core.type.api.ApiStatusCode

import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers

import de.sellato.myposterapp.core.type.api.account.EmailStatusResponseBody

class EmailCheckApiInteractor(
    private val store: EmailCheckStore,
    private val router: EmailCheckRouter,
    private val appApiClient: AppApiClient,
    private val lifecycleOwner: LifecycleOwner
) {
    var emailStatusRequest: Single<EmailStatusResponseBody>? = null
        private set

    fun checkEmailStatus(email: String) {
        store.dispatch(EmailCheckStore.Action.Request)

        // cache() lets a resumed subscription get the same result without a second call.
        val request = appApiClient.getEmailStatus(email).cache()

        handleEmailCheckResponse(request, email)
    }

    /**
     * Unlike checkEmailStatus, this dispatches no Request action.
     */
    fun resumeEmailStatusRequest(request: Single<EmailStatusResponseBody>, email: String) {
        handleEmailCheckResponse(request, email)
    }

    private fun handleEmailCheckResponse(
        emailStatusRequest: Single<EmailStatusResponseBody>,
        email: String
    ) {
        this.emailStatusRequest = emailStatusRequest

        // Results are delivered on the main thread before the store and router are touched, and
        // the lifecycle scope disposes the subscription when the owner ends.
        emailStatusRequest
            .observeOn(AndroidSchedulers.mainThread())
            .`as`(AutoDispose.autoDisposable<EmailStatusResponseBody>(AndroidLifecycleScopeProvider.from(lifecycleOwner)))
            .subscribe { responseBody, error ->
                this.emailStatusRequest = null

                if (error == null) {
                    store.dispatch(EmailCheckStore.Action.Success)

                    // An existing address with a password goes to login, an existing one without a
                    // password goes to reset, and an unknown address goes to registration.
                    when {
                        responseBody.emailExists -> when {
                            responseBody.hasPassword -> router.login(email)
                            else -> router.resetPassword(email)
                        }
                        else -> router.register(email)
                    }
                } else {
                    when {
                        // The failure is classified by the client's last recorded API error: the
                        // invalid-email code becomes InvalidInput, and anything else, including no
                        // recorded error, becomes ServerError.
                        appApiClient.getLastApiError()?.message?.code == ApiStatusCode.ERROR_INVALID_EMAIL ->
                            store.dispatch(EmailCheckStore.Action.InvalidInput)
                        else -> store.dispatch(EmailCheckStore.Action.ServerError)
                    }
                }
            }
    }
}
