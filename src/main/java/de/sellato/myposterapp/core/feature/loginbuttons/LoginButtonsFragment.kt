/*
 * Shows an email button and a Google login button and reports outcomes to a host through one
 * listener of Event values. The Google button asks GoogleLogin for a token, and the result comes
 * back through onActivityResult. A non-null token must pass a reachability check before the view
 * model logs in. Events from the buttons, the reachability check and the view model's flow all go
 * through emitEvent.
 */
package de.sellato.myposterapp.core.feature.loginbuttons

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.work.impl.remoteConfig
import dagger.hilt.android.AndroidEntryPoint
import de.sellato.myposterapp.core.common.util.functions.postToMain
import de.sellato.myposterapp.core.feature.databinding.LoginButtonsFragmentBinding
import de.sellato.myposterapp.core.ui.util.alignViewWidths
import de.sellato.myposterapp.core.util.NetUtils
import de.sellato.myposterapp.core.util.thirdpartylogin.GoogleLogin
import javax.inject.Inject
import kotlinx.coroutines.launch

@AndroidEntryPoint
class LoginButtonsFragment :
    Hilt_LoginButtonsFragment<LoginButtonsFragmentBinding>() {

    enum class Event {
        REGISTER_REQUEST,
        NO_CONNECTION,
        SERVER_ERROR,
        RECONNECTED,
        INVALID_SOCIAL_TOKEN,
        INSUFFICIENT_SOCIAL_TOKEN_PERMISSIONS,
        LOGIN_SUCCESS,
        REDIRECT_TO_EMAIL_LOGIN
    }

    @Inject
    lateinit var googleLogin: GoogleLogin

    @Inject
    lateinit var netUtils: NetUtils

    /**
     * Set by the host; while it is null, emitted events are dropped because emitEvent invokes it
     * with a safe call.
     */
    var eventListener: ((Event) -> Unit)? = null
    /**
     * Ensures at most one waitForInternet callback is registered; nothing in this class resets it
     * to false.
     */
    private var isWaitingForInternet = false
    private val viewModel: LoginButtonsViewModel by viewModels()

    override fun createViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ) = LoginButtonsFragmentBinding.inflate(inflater, container, false)

    /**
     * The action runs only when the internet is reachable, right after REGISTER_REQUEST. Otherwise
     * the action is discarded, not queued, and reconnecting only emits RECONNECTED.
     */
    private fun checkConnection(function: () -> Unit) {
        if (netUtils.isInternetReachable()) {
            emitEvent(Event.REGISTER_REQUEST)
            function()
        } else {
            emitEvent(Event.NO_CONNECTION)
            if (!isWaitingForInternet) {
                isWaitingForInternet = true
                netUtils.waitForInternet(viewLifecycleOwner) {
                    emitEvent(Event.RECONNECTED)
                }
            }
        }
    }

    private fun googleButtonClicked() {
        googleLogin.connect(this) { onGoogleLogin(it) }
    }

    /**
     * A null token is reported as INVALID_SOCIAL_TOKEN without any reachability check.
     */
    private fun onGoogleLogin(token: String?) {
        if (token == null) {
            emitEvent(Event.INVALID_SOCIAL_TOKEN)
        } else {
            checkConnection {
                viewModel.loginGoogle(token)
            }
        }
    }

    private fun setClickListeners() = with(binding) {
        emailButton.setOnClickListener { startEmailCheck() }
        googleButton.setOnClickListener { googleButtonClicked() }
    }

    private fun setTranslations() = with(binding) {
        emailButton.text = translations["account.start.emailButton"]
        googleButton.text = translations["account.start.googleButton"]
    }

    private fun startEmailCheck() {
        emitEvent(Event.REDIRECT_TO_EMAIL_LOGIN)
    }

    // Delivers the event to the listener on the main thread
    internal fun emitEvent(event: Event) { requireContext().postToMain { eventListener?.invoke(event) } }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Hands the result to GoogleLogin so it can produce the token for the callback registered
        // in googleButtonClicked.
        googleLogin.activityResult(this, data, requestCode)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setTranslations()
        setClickListeners()

        // Must run before alignViewWidths, which keeps only visible buttons.
        binding.googleButton.isVisible = remoteConfig.getBoolean("image_picker_google_photos_enabled")

        // A hidden Google button is filtered out, so it does not affect the email button's width.
        alignViewWidths(
            listOf(binding.emailButton, binding.googleButton)
                .filter { it.isVisible },
            0,
            0
        )

        // flowWithLifecycle collects only while the view lifecycle is at least STARTED and
        // restarts collection when it returns there.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.events
                .flowWithLifecycle(viewLifecycleOwner.lifecycle)
                .collect { emitEvent(it) }
        }
    }

}
