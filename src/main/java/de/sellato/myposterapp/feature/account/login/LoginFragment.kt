/*
 * Runs the login start screen. It builds one module lazily, and both the setup and the store come
 * from it. A nested login-buttons fragment reports events: email redirect and login success
 * navigate at once, and the other events are mapped to store actions. As a navigation root, reset
 * scrolls the screen back to the top.
 */
package de.sellato.myposterapp.feature.account.login

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import de.sellato.myposterapp.R
import de.sellato.myposterapp.core.feature.loginbuttons.LoginButtonsFragment
import de.sellato.myposterapp.core.screen.navigation.NavigationRoot
import de.sellato.myposterapp.core.ui.util.smoothScrollToTop
import de.sellato.myposterapp.feature.account.databinding.LoginFragmentBinding
import javax.inject.Inject

class LoginFragment : Hilt_LoginFragment<LoginFragmentBinding>(), NavigationRoot {
    @Inject
    lateinit var moduleFactory: LoginModuleFactory

    /**
     * The module is created on first access and then reused, so setup and store always come from
     * the same instance. moduleFactory must be injected before that access, or the lateinit read
     * throws.
     */
    private val module by lazy { moduleFactory.create(this) }

    private val setup: LoginFragmentSetup
        get() = module.loginSetup

    private val store: LoginStore
        get() = module.loginStore

    override val screenName: String
        get() = getString(R.string.screen_login_start)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Setup runs before the buttons listener is attached, so it is in place before any event
        // arrives.
        setup.run()

        val buttonsFragment = binding.loginButtonsFragment.getFragment<LoginButtonsFragment>()
        buttonsFragment.eventListener = { event ->
            when (event) {
                LoginButtonsFragment.Event.REDIRECT_TO_EMAIL_LOGIN -> {
                    // true sets the redirectToAccountOverview argument of the email-check
                    // destination.
                    navigate(LoginFragmentDirections.actionLoginFragmentToEmailCheckFragment(true))
                }
                LoginButtonsFragment.Event.LOGIN_SUCCESS -> {
                    navigate(LoginFragmentDirections.actionLoginFragmentToAccountFragment())
                }
                else -> {
                    // Events with no matching store action map to null.
                    val action = when (event) {
                        LoginButtonsFragment.Event.REGISTER_REQUEST -> LoginStore.Action.RegisterRequest
                        LoginButtonsFragment.Event.NO_CONNECTION -> LoginStore.Action.NoConnection
                        LoginButtonsFragment.Event.SERVER_ERROR -> LoginStore.Action.ServerError
                        LoginButtonsFragment.Event.RECONNECTED -> LoginStore.Action.Reconnected
                        LoginButtonsFragment.Event.INVALID_SOCIAL_TOKEN -> LoginStore.Action.InvalidSocialToken
                        LoginButtonsFragment.Event.INSUFFICIENT_SOCIAL_TOKEN_PERMISSIONS -> LoginStore.Action.InsufficientSocialTokenPermissions
                        else -> null
                    }

                    // A null action is skipped, so unmapped events change no state.
                    action?.let { store.dispatch(it) }
                }
            }
        }
    }

    /**
     * Called as a navigation root to scroll the scroll view back to its top.
     */
    override fun reset() {
        binding.scrollView.smoothScrollToTop()
    }

    override fun createViewBinding(inflater: LayoutInflater, container: ViewGroup?) =
        LoginFragmentBinding.inflate(inflater, container, false)
}
