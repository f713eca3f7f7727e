/*
 * Runs an email and password login against the API and turns the result into store actions or
 * navigation. start first dispatches Request, then caches the login Single, so later subscribers
 * to loginRequest share one network call instead of sending it again. The subscription is bound to
 * the lifecycle owner and is disposed when that lifecycle ends. On success the login handler gets
 * the customer before the router moves on.
 */
package de.sellato.myposterapp.feature.account.emaillogin

import androidx.lifecycle.LifecycleOwner

import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider
import com.uber.autodispose.autoDisposable

import de.sellato.myposterapp.core.data.api.AppApiClient
import de.sellato.myposterapp.core.type.api.ApiStatusCode
import de.sellato.myposterapp.core.type.api.payment.Customer
import de.sellato.myposterapp.feature.account.OnLoginHandler

import io.reactivex.Single

class EmailLoginApiInteractor(
    private val store: EmailLoginStore,
    private val router: EmailLoginRouter,
    private val appApiClient: AppApiClient,
    private val onLoginHandler: OnLoginHandler,
    private val lifecycleOwner: LifecycleOwner
) {
    /**
     * Holds the latest cached request, so callers can reattach to it. It is null until the first
     * start call and is replaced on each later call.
     */
    var loginRequest: Single<Customer>? = null
        private set

    fun start(email: String, password: String) {
        store.dispatch(EmailLoginStore.Action.Request)
        val loginRequest = appApiClient.login(email, password).cache()
        handleLoginResponse(loginRequest)
    }

    private fun handleLoginResponse(loginRequest: Single<Customer>) {
        this.loginRequest = loginRequest
        loginRequest
            .autoDisposable(AndroidLifecycleScopeProvider.from(lifecycleOwner))
            .subscribe { customer, throwable ->
                if (throwable == null) {
                    onLoginHandler.onLogin(customer)
                    router.loginSuccess()
                } else {
                    val lastError = appApiClient.getLastApiError()
                    // Only the invalid-login code counts as bad input. A null last error, a
                    // missing message or any other code is treated as a server error.
                    if (lastError?.message?.code == ApiStatusCode.ERROR_INVALID_LOGIN) {
                        store.dispatch(EmailLoginStore.Action.InvalidInput)
                    } else {
                        store.dispatch(EmailLoginStore.Action.ServerError)
                    }
                }
            }
    }
}
