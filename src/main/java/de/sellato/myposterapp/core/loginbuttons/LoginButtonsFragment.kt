/*
 * Offers email, Facebook and Google sign-in buttons and reports every outcome to a host through a
 * single Event callback. Social logins first pass a reachability check, then build a cached login
 * request that socialApiInteractor receives to consume the server response. Outstanding Facebook
 * and Google requests are retained across recreation and handed back to the interactor in
 * onViewCreated, so a login in flight can still finish. All events reach eventListener through
 * emitEvent, which posts them to the main thread.
 */
package de.sellato.myposterapp.core.loginbuttons

import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.facebook.AccessToken
import com.google.gson.JsonObject

import dagger.hilt.android.AndroidEntryPoint

import de.sellato.myposterapp.core.common.util.functions.postToMain
import de.sellato.myposterapp.core.data.customer.CustomerDataStorage
import de.sellato.myposterapp.core.databinding.LoginButtonsFragmentBinding
import de.sellato.myposterapp.core.util.NetUtils
import de.sellato.myposterapp.core.util.function.util.alignViewWidths
import de.sellato.myposterapp.core.util.thirdpartylogin.FacebookLogin
import de.sellato.myposterapp.core.util.thirdpartylogin.GoogleLogin

import io.reactivex.Single

import javax.inject.Inject

@AndroidEntryPoint
class LoginButtonsFragment : Hilt_LoginButtonsFragment<LoginButtonsFragmentBinding>() {

    /**
     * Outcomes the host reacts to; REGISTER_REQUEST, NO_CONNECTION and RECONNECTED come from
     * checkConnection, while the interactor is given this fragment and may raise the others
     * through emitEvent or startLoginSuccess.
     */
    enum class Event {
        REGISTER_REQUEST, NO_CONNECTION, SERVER_ERROR, RECONNECTED, INVALID_SOCIAL_TOKEN,
        INSUFFICIENT_SOCIAL_TOKEN_PERMISSIONS, LOGIN_SUCCESS, REDIRECT_TO_EMAIL_LOGIN,
    }

    companion object {
        private const val KEY_FACEBOOK_REQUEST = "KEY_FACEBOOK_REQUEST"
        private const val KEY_GOOGLE_REQUEST = "KEY_GOOGLE_REQUEST"
    }

    /**
     * Read at dispatch time inside emitEvent, so an event posted while this is null is dropped.
     */
    var eventListener: ((Event) -> Unit)? = null

    @Inject
    lateinit var customerDataStorage: CustomerDataStorage

    @Inject
    lateinit var netUtils: NetUtils

    @Inject
    lateinit var sharedPreferences: SharedPreferences

    /**
     * Guards against registering more than one waitForInternet callback while offline.
     */
    private var isWaitingForInternet = false

    private val facebookLogin by lazy { FacebookLogin() }
    /**
     * Lazy because requireContext only works once the fragment is attached.
     */
    private val googleLogin by lazy { GoogleLogin(requireContext()) }

    /**
     * Created lazily on first use and bound to this fragment, which lets it deliver results back
     * through the fragment.
     */
    private val socialApiInteractor by lazy {
        LoginButtonsSocialApiInteractor(
            this, appApiClient, customerDataStorage, tracking, sharedPreferences)
    }

    override fun createViewBinding(
        inflater: LayoutInflater, container: ViewGroup?) =
        LoginButtonsFragmentBinding.inflate(inflater, container, false)

    /**
     * Both SDK handlers receive every result, whatever its request code.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        facebookLogin.callbackManager.onActivityResult(requestCode, resultCode, data)
        googleLogin.activityResult(this, data, requestCode)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        // Keep pending login requests so they can be resumed after recreation
        retainValue(KEY_FACEBOOK_REQUEST, socialApiInteractor.facebookRequest)
        retainValue(KEY_GOOGLE_REQUEST, socialApiInteractor.googleRequest)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setTranslations()
        setClickListeners()
        alignViewWidths(listOf(
            binding.emailButton,
            binding.facebookButton,
            binding.googleButton,
        ), 0, 0)

        // The retained Single was built with cache(), so handing it over again replays the result
        // of the earlier call rather than sending a fresh login.
        getRetainedValue<Single<JsonObject>?>(KEY_FACEBOOK_REQUEST)?.let {
            socialApiInteractor.handleFacebookResponse(it)
        }

        getRetainedValue<Single<JsonObject>?>(KEY_GOOGLE_REQUEST)?.let {
            socialApiInteractor.handleGoogleResponse(it)
        }
    }

    fun startLoginSuccess() {
        emitEvent(Event.LOGIN_SUCCESS)
    }

    /**
     * Runs action only when online, after REGISTER_REQUEST; offline it reports NO_CONNECTION and
     * later RECONNECTED, but action is not rerun, so the user has to tap again.
     */
    private fun checkConnection(action: () -> Unit) {
        if (netUtils.isInternetReachable()) {
            emitEvent(Event.REGISTER_REQUEST)

            action()
        } else {
            emitEvent(Event.NO_CONNECTION)

            // A second offline tap still emits NO_CONNECTION but adds no second reconnect
            // callback.
            if (!isWaitingForInternet) {
                isWaitingForInternet = true

                // Bound to the view lifecycle, so the callback is tied to the current view.
                netUtils.waitForInternet(viewLifecycleOwner) {
                    isWaitingForInternet = false
                    emitEvent(Event.RECONNECTED)
                }
            }
        }
    }

    private fun facebookButtonClicked() {
        val facebookAccessToken = AccessToken.getCurrentAccessToken()

        // Without a current Facebook session the SDK login dialog runs first; with one, its token
        // goes straight to the server.
        if (facebookAccessToken == null) {
            facebookLogin.connect(this) { result ->
                checkConnection {
                    // cache() lets the retained Single be subscribed again after recreation
                    // without repeating the network call.
                    val request = socialApiInteractor.appApiClient
                        .loginFacebook(result.accessToken.token).cache()

                    socialApiInteractor.handleFacebookResponse(request)
                }
            }
        } else {
            checkConnection {
                val request = socialApiInteractor.appApiClient
                    .loginFacebook(facebookAccessToken.token).cache()

                socialApiInteractor.handleFacebookResponse(request)
            }
        }
    }

    private fun googleButtonClicked() {
        googleLogin.connect(this) { token ->
            onGoogleLogin(token)
        }
    }

    private fun onGoogleLogin(token: String?) {
        // A missing Google token is reported at once, before any connectivity check.
        if (token == null) {
            emitEvent(Event.INVALID_SOCIAL_TOKEN)
        } else {
            checkConnection {
                val request = socialApiInteractor.appApiClient.loginGoogle(token).cache()

                socialApiInteractor.handleGoogleResponse(request)
            }
        }
    }

    private fun setClickListeners() {
        binding.run {
            emailButton.setOnClickListener {
                startEmailCheck()
            }
            facebookButton.setOnClickListener {
                facebookButtonClicked()
            }
            googleButton.setOnClickListener {
                googleButtonClicked()
            }
        }
    }

    private fun setTranslations() {
        binding.run {
            emailButton.text = translations["account.start.emailButton"]
            facebookButton.text = translations["account.start.facebookButton"]
            googleButton.text = translations["account.start.googleButton"]
        }
    }

    private fun startEmailCheck() {
        emitEvent(Event.REDIRECT_TO_EMAIL_LOGIN)
    }

    /**
     * Posting defers delivery to a later main-thread turn even when called on the main thread, and
     * it needs an attached context.
     */
    internal fun emitEvent(event: Event) {
        requireContext().postToMain {
            eventListener?.invoke(event)
        }
    }
}
