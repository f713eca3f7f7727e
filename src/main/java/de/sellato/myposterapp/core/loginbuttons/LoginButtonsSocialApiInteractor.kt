/*
 * Turns the outcome of a Facebook or Google social-login request into stored customer data,
 * tracking and a fragment reaction. Each handler keeps the pending Single, observes it on the main
 * thread tied to the fragment's lifecycle, and clears the field once a result or error arrives.
 * Success persists the customer, starts the login-success flow and tracks a registration or a
 * login. Failure chooses a fragment event from the API client's last recorded error code.
 */
package de.sellato.myposterapp.core.loginbuttons

import android.content.SharedPreferences
import com.facebook.login.LoginManager
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider
import com.uber.autodispose.autoDisposable
import de.sellato.myposterapp.core.data.appapi.AppApiClient
import de.sellato.myposterapp.core.data.customer.CustomerDataStorage
import de.sellato.myposterapp.core.data.tracking.Tracking
import de.sellato.myposterapp.core.model.api.AppApiStatusCode
import de.sellato.myposterapp.core.model.domain.account.api.SocialLoginResult
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers

class LoginButtonsSocialApiInteractor(
    private val fragment: LoginButtonsFragment,
    private val appApiClient: AppApiClient,
    private val customerDataStorage: CustomerDataStorage,
    private val tracking: Tracking,
    private val sharedPrefs: SharedPreferences
) {
    /**
     * Set when handling starts and reset to null in the subscriber, so it is non-null only while
     * that request has not yet answered.
     */
    private var facebookRequest: Single<SocialLoginResult>? = null
    private var googleRequest: Single<SocialLoginResult>? = null
    /**
     * Read once, on first use, with false when the key is absent, so later changes to the
     * preference are not seen by this instance.
     */
    private val registerFromThankYou by lazy {
        sharedPrefs.getBoolean("KEY_REGISTER_FROM_THANK_YOU", false)
    }

    fun handleFacebookResponse(facebookRequest: Single<SocialLoginResult>) {
        this.facebookRequest = facebookRequest
        // autoDisposable disposes the subscription at the fragment's matching lifecycle end event,
        // so a late result never reaches a torn-down fragment.
        facebookRequest
            .observeOn(AndroidSchedulers.mainThread())
            .autoDisposable(AndroidLifecycleScopeProvider.from(fragment))
            .subscribe { result, error ->
                this.facebookRequest = null
                if (error == null) {
                    customerDataStorage.persistCustomer(result.customer)
                    fragment.startLoginSuccess()
                    // accountCreated separates a new registration from a returning login.
                    if (result.accountCreated) tracking.account.register("facebook", registerFromThankYou)
                    else tracking.account.login()
                } else when (appApiClient.lastApiError?.message?.code) {
                    AppApiStatusCode.ERROR_INVALID_TOKEN -> fragment.emitEvent(LoginButtonsFragment.Event.INVALID_SOCIAL_TOKEN)
                    AppApiStatusCode.ERROR_INSUFFICIENT_TOKEN_PERMISSIONS -> {
                        // Ends the Facebook session before reporting, so a retry starts a fresh
                        // Facebook login.
                        LoginManager.getInstance().logOut()
                        fragment.emitEvent(LoginButtonsFragment.Event.INSUFFICIENT_SOCIAL_TOKEN_PERMISSIONS)
                    }
                    else -> fragment.emitEvent(LoginButtonsFragment.Event.SERVER_ERROR)
                }
            }
    }

    /**
     * Same flow as the Facebook handler, tracked under "google".
     */
    fun handleGoogleResponse(googleRequest: Single<SocialLoginResult>) {
        this.googleRequest = googleRequest
        googleRequest
            .observeOn(AndroidSchedulers.mainThread())
            .autoDisposable(AndroidLifecycleScopeProvider.from(fragment))
            .subscribe { result, error ->
                this.googleRequest = null
                if (error == null) {
                    customerDataStorage.persistCustomer(result.customer)
                    fragment.startLoginSuccess()
                    if (result.accountCreated) tracking.account.register("google", registerFromThankYou)
                    else tracking.account.login()
                } else when (appApiClient.lastApiError?.message?.code) {
                    AppApiStatusCode.ERROR_INVALID_TOKEN -> fragment.emitEvent(LoginButtonsFragment.Event.INVALID_SOCIAL_TOKEN)
                    AppApiStatusCode.ERROR_INSUFFICIENT_TOKEN_PERMISSIONS -> {
                        LoginManager.getInstance().logOut()
                        fragment.emitEvent(LoginButtonsFragment.Event.INSUFFICIENT_SOCIAL_TOKEN_PERMISSIONS)
                    }
                    else -> fragment.emitEvent(LoginButtonsFragment.Event.SERVER_ERROR)
                }
            }
    }
}
