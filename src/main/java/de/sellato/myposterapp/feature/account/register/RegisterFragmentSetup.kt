/*
 * Wires up the registration screen once its view exists. `run` sets the app bar title, inset
 * handling, prefilled input fields, translated texts and click listeners. It then subscribes the
 * state consumer to the store state and reacts to store events. Submitting, whether from the
 * button or the keyboard's Done action, goes through the event handler. The password rules button
 * dispatches `PasswordRulesClicked` straight to the store. On `RegisterSuccess` the next
 * destination depends on the fragment's `redirectToAccountOverview` argument. `run` reads
 * `binding` and `viewLifecycleOwner`, so it can only be called after the fragment's view has been
 * created.
 */
package de.sellato.myposterapp.feature.account.register

import de.sellato.myposterapp.core.screen.navigation.TransitionStyle
import de.sellato.myposterapp.core.screen.uiarchitecture.handle
import de.sellato.myposterapp.core.ui.util.onDone
import de.sellato.myposterapp.core.util.Translations

/**
 * Encapsulates necessary components and operations for the setup of the [RegisterFragment].
 */
class RegisterFragmentSetup(
    private val fragment: RegisterFragment,
    private val eventHandler: RegisterEventHandler,
    private val store: RegisterStore,
    private val stateConsumer: RegisterStateConsumer,
    private val router: RegisterRouter,
    private val translations: Translations
) {

    /**
     * Delegates to the fragment's own binding property, so each read returns whatever binding the
     * fragment currently holds.
     */
    val binding by fragment::binding

    fun run() {
        fragment.setupAppBarLayout(title = fragment.translations.get("account.registerEmail.headline"))
        with(fragment) {
            // The content container receives the deferred bottom navigation inset as padding,
            // while the submit button further down receives an IME-aware margin.
            applyDeferringBottomNavigationInsetPadding(binding.contentContainer)
        }
        setupInputFields()
        setTranslations()
        setClickListeners()
        with(fragment) {
            applyBottomNavigationRespectingImeInsetMargin(binding.submitButton)
        }

        // show the password rules arrow in its unchecked state on start
        val closedStateSet = intArrayOf(
            -android.R.attr.state_checked
        )
        fragment.passwordRulesExpandCollapseArrow.toggle(false)

        // Both the state subscription and the event handling are scoped to `viewLifecycleOwner`
        // rather than to the fragment.
        stateConsumer.subscribeTo(fragment.viewLifecycleOwner, store.state)

        store.events.handle(fragment.viewLifecycleOwner) { event ->
            when (event) {
                RegisterStore.Event.RegisterSuccess -> {
                    // When the flag is set, the user lands on the account screen. Otherwise the
                    // upward transition style is set first so that it applies to the navigation
                    // that follows.
                    if (router.fragment.args.redirectToAccountOverview) {
                        router.fragment.navigate(
                            RegisterFragmentDirections
                                .actionRegisterFragmentToAccountFragment()
                        )
                    } else {
                        router.fragment.setTransitionStyle(TransitionStyle.UPWARD)
                        router.fragment.navigate(
                            RegisterFragmentDirections
                                .actionRegisterFragmentToNothing()
                        )
                    }
                }
            }
        }
    }

    private fun setTranslations() {
        binding.firstnameLayout.hint = translations.get("common.firstname")
        binding.lastnameLayout.hint = translations.get("common.lastname")
        binding.emailLayout.hint = translations.get("common.email")
        binding.passwordLayout.hint = translations.get("common.password")
        binding.passwordRulesTextView.text = translations.get("account.passwordRules.headline")
        binding.passwordRules.text = translations.get("account.passwordRules.info")
        binding.submitButton.text = translations.get("common.forward")
    }

    private fun setClickListeners() {
        binding.passwordRulesButton.setOnClickListener {
            eventHandler.store.dispatch(RegisterStore.Action.PasswordRulesClicked)
        }

        binding.submitButton.setOnClickListener {
            eventHandler.submitButtonClicked()
        }

    }

    private fun setupInputFields() {
        // The email passed in the navigation arguments prefills the visible email field.
        binding.emailEditText.setText(fragment.args.email)
        // Make "Done" button work as well
        binding.passwordEditText.onDone {
            eventHandler.submitButtonClicked()
        }

        // Set the email on the autofill helper input so the autofill service can recognize it
        // together with the password
        binding.autofillHelperEmailInput.setText(fragment.args.email)
    }
}
