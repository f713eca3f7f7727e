/*
 * Sets up the email login screen: app bar, inset handling, input fields, translated texts and
 * click listeners, then connects the view to the store. The state consumer follows the store's
 * state, and store events are handled for as long as the fragment's view lifecycle lasts. Both the
 * submit button and the keyboard's done action on the password field go to the event handler's
 * submitClicked. A LoginSuccess event is passed to the login handler and then leads to navigation,
 * whose target depends on the redirectToAccountOverview navigation argument.
 */
package de.sellato.myposterapp.feature.account.emaillogin

import com.google.android.material.textfield.TextInputLayout
import de.sellato.myposterapp.core.screen.navigation.TransitionStyle
import de.sellato.myposterapp.core.screen.uiarchitecture.handle
import de.sellato.myposterapp.core.ui.util.addSimpleTextChangeListener
import de.sellato.myposterapp.core.ui.util.onDone
import de.sellato.myposterapp.core.util.Translations
import de.sellato.myposterapp.feature.account.OnLoginHandler

class EmailLoginFragmentSetup(
    private val fragment: EmailLoginFragment,
    private val eventHandler: EmailLoginEventHandler,
    private val store: EmailLoginStore,
    private val stateConsumer: EmailLoginStateConsumer,
    private val router: EmailLoginRouter,
    private val translations: Translations,
    private val onLoginHandler: OnLoginHandler
) {

    fun run() {
        fragment.setupAppBarLayout(title = fragment.translations["account.login.headline"])

        val binding = fragment.binding

        fragment.applyDeferringBottomNavigationInsetPadding(binding.contentContainer)

        setupInputFields()
        setTranslations()
        setClickListeners()

        fragment.applyBottomNavigationRespectingImeInsetMargin(binding.submitButton)

        // State updates are bound to the view lifecycle owner, not the fragment's own lifecycle,
        // so they only reach the current view.
        stateConsumer.subscribeTo(fragment.viewLifecycleOwner, store.state)

        // Only LoginSuccess is acted on here; every other event falls into the empty else branch
        // and is ignored.
        store.events.handle(fragment.viewLifecycleOwner) { event ->
            when (event) {
                is EmailLoginStore.Event.LoginSuccess -> {
                    // The customer is handed to the login handler before any navigation, so it is
                    // recorded even when the screen is left right away.
                    onLoginHandler.onLogin(customer = event.customer)
                    val routerFragment = router.fragment
                    // If the argument is true, the next screen is the account screen. If it is
                    // false, the upward transition style is set and then the action to nothing is
                    // taken.
                    if (routerFragment.args.redirectToAccountOverview) {
                        routerFragment.navigate(
                            EmailLoginFragmentDirections.actionEmailLoginFragmentToAccountFragment()
                        )
                    } else {
                        routerFragment.setTransitionStyle(TransitionStyle.UPWARD)
                        routerFragment.navigate(
                            EmailLoginFragmentDirections.actionEmailLoginFragmentToNothing()
                        )
                    }
                }
                else -> {}
            }
        }
    }

    private fun setupInputFields() {
        val binding = fragment.binding

        // The email from the navigation arguments fills both the visible email field and the
        // autofill helper field set at the end of this method.
        binding.emailEditText.setText(fragment.args.email)

        // The password toggle is shown only while the field is focused or filled
        binding.passwordEditText.setOnFocusChangeListener { _, hasFocus ->
            binding.passwordLayout.endIconMode = if (
                hasFocus || !binding.passwordEditText.text.isNullOrEmpty()
            ) {
                TextInputLayout.END_ICON_PASSWORD_TOGGLE
            } else {
                TextInputLayout.END_ICON_NONE
            }
        }

        // The keyboard's done action submits the form, exactly like the submit button.
        binding.passwordEditText.onDone {
            eventHandler.submitClicked()
        }

        // Any edit to the password clears the error shown on its layout, for example one left by a
        // failed login.
        binding.passwordEditText.addSimpleTextChangeListener {
            binding.passwordLayout.error = null
        }

        binding.autofillHelperEmailInput.setText(fragment.args.email)
    }

    private fun setTranslations() {
        val binding = fragment.binding

        binding.emailLayout.hint = translations["common.email"]
        binding.passwordLayout.hint = translations["common.password"]
        binding.resetPasswordButton.text = translations["account.login.resetPassword"]
        binding.submitButton.text = translations["account.login.login"]
    }

    private fun setClickListeners() {
        val binding = fragment.binding
        binding.resetPasswordButton.setOnClickListener {
            val routerFragment = eventHandler.router.fragment
            // The reset screen gets the currently typed email, true, and the redirect flag, which
            // is passed on unchanged from this screen's arguments.
            routerFragment.navigate(
                EmailLoginFragmentDirections.actionEmailLoginFragmentToResetPasswordFragment(
                    binding.emailEditText.text.toString(),
                    true,
                    routerFragment.args.redirectToAccountOverview
                )
            )
        }
        binding.submitButton.setOnClickListener { eventHandler.submitClicked() }
    }
}
