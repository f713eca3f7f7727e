/*
 * Runs the email entry screen: the user types an address and submits it with either the button or
 * the keyboard's done action, and both go to the same event handler call. A module built lazily
 * from the injected factory supplies the state consumer, event handler, router and store that the
 * rest of the class reads through getters. The consumer renders the store's state, and the store's
 * events drive navigation: Login and ResetPassword both open the email login screen, and Register
 * opens the registration screen. Each route passes on the entered email and the
 * redirectToAccountOverview flag, which also decides bottom navigation and the transition style.
 */
package de.sellato.myposterapp.feature.account.emailcheck

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.navArgs
import de.sellato.myposterapp.R
import de.sellato.myposterapp.core.screen.navigation.TransitionStyle
import de.sellato.myposterapp.core.screen.uiarchitecture.handle
import de.sellato.myposterapp.core.ui.util.onDone
import de.sellato.myposterapp.feature.account.databinding.EmailCheckFragmentBinding
import javax.inject.Inject

class EmailCheckFragment : Hilt_EmailCheckFragment<EmailCheckFragmentBinding>() {
    @Inject
    lateinit var moduleFactory: EmailCheckModuleFactory

    /**
     * Built on first use and then shared by all four getters below; touching it before
     * moduleFactory has been set throws, because that field is lateinit.
     */
    private val module: EmailCheckModule by lazy { moduleFactory.create(this) }
    val args by navArgs<EmailCheckFragmentArgs>()

    /**
     * These getters read module on every call, but since module is lazy they all return parts of
     * one instance.
     */
    private val emailCheckStateConsumer get() = module.emailCheckStateConsumer
    private val eventHandler get() = module.emailCheckEventHandler
    private val router get() = module.emailCheckRouter
    private val store get() = module.emailCheckStore

    override val screenName get() = getString(R.string.screen_email_check)

    /**
     * The flag toggles both this and the transition: true shows the bottom bar and keeps the
     * default transition, while false hides it and sets UPWARD in onCreate.
     */
    override val showBottomNavigation get() = args.redirectToAccountOverview

    override fun createViewBinding(inflater: LayoutInflater, container: ViewGroup?) =
        EmailCheckFragmentBinding.inflate(inflater, container, false)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (args.redirectToAccountOverview.not()) {
            setTransitionStyle(TransitionStyle.UPWARD)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupAppBarLayout(translations.get("account.emailCheck.headline"))
        applyDeferringBottomNavigationInsetPadding(binding.contentContainer)
        setTranslations()
        setClickListeners()

        // Both subscriptions are bound to viewLifecycleOwner, so they stop when the view is
        // destroyed and are set up again with each new view.
        emailCheckStateConsumer.subscribeTo(viewLifecycleOwner, store.state)
        store.events.handle(viewLifecycleOwner) { event ->
            when (event) {
                is EmailCheckStore.Event.Login -> {
                    // The destination and its flag are taken from the router's fragment and its
                    // args, so the next screen keeps the same redirect behaviour as this one.
                    val fragment = router.fragment
                    fragment.navigate(
                        EmailCheckFragmentDirections.actionEmailCheckFragmentToEmailLoginFragment(
                            event.email,
                            fragment.args.redirectToAccountOverview
                        )
                    )
                }
                is EmailCheckStore.Event.Register -> {
                    val fragment = router.fragment
                    fragment.navigate(
                        EmailCheckFragmentDirections.actionEmailCheckFragmentToRegisterFragment(
                            event.email,
                            fragment.args.redirectToAccountOverview
                        )
                    )
                }
                is EmailCheckStore.Event.ResetPassword -> {
                    // Password reset is offered on the login screen
                    val fragment = router.fragment
                    fragment.navigate(
                        EmailCheckFragmentDirections.actionEmailCheckFragmentToEmailLoginFragment(
                            event.email,
                            fragment.args.redirectToAccountOverview
                        )
                    )
                }
            }
        }
        applyBottomNavigationRespectingImeInsetMargin(binding.submitButton)
        // The done action on the keyboard calls the same handler as the submit button, so there is
        // one submit path whatever way the user confirms.
        binding.emailEditText.onDone(eventHandler::submitButtonClicked)
    }

    private fun setClickListeners() {
        binding.submitButton.setOnClickListener { eventHandler.submitButtonClicked() }
    }

    /**
     * Label texts come from translation keys, so they are set in code rather than in the layout.
     */
    private fun setTranslations() = with(translations) {
        with(binding) {
            emailLayout.hint = get("common.email")
            submitButton.text = get("common.forward")
        }
    }
}
