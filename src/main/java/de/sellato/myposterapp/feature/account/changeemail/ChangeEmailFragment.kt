/*
 * Shows a form for changing the account email and sends both the submit button and the keyboard's
 * done action to the same event handler. A module built from the injected factory supplies the
 * state consumer, event handler and store. Store state is rendered through the consumer, and the
 * EmailChanged event sets a SUCCESS result and leaves the screen. Subscriptions are made only
 * after the view has been set up.
 */
package de.sellato.myposterapp.feature.account.changeemail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.findNavController
import dagger.hilt.android.AndroidEntryPoint
import de.sellato.myposterapp.core.screen.navigation.ResultCode
import de.sellato.myposterapp.core.screen.navigation.setResult
import de.sellato.myposterapp.core.screen.uiarchitecture.handle
import de.sellato.myposterapp.core.ui.util.onDone
import de.sellato.myposterapp.feature.account.databinding.ChangeEmailFragmentBinding
import javax.inject.Inject

@AndroidEntryPoint
class ChangeEmailFragment : Hilt_ChangeEmailFragment<ChangeEmailFragmentBinding>() {
    @Inject
    lateinit var moduleFactory: ChangeEmailModuleFactory

    /**
     * Built on first access, which must come after injection has set moduleFactory; reading a
     * lateinit property before that throws UninitializedPropertyAccessException.
     */
    private val module by lazy { moduleFactory.create(this) }
    /**
     * These getters read from the one lazily built module on every access, so the consumer,
     * handler and store always belong to the same module instance.
     */
    private val changeEmailStateConsumer get() = module.changeEmailStateConsumer
    private val eventHandler get() = module.changeEmailEventHandler
    private val store get() = module.changeEmailStore

    override fun createViewBinding(inflater: LayoutInflater, container: ViewGroup?): ChangeEmailFragmentBinding =
        ChangeEmailFragmentBinding.inflate(inflater, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupAppBarLayout()
        setTranslations()
        setClickListeners()
        setupInputFields()
        setupScrollView()
        // Both subscriptions are bound to viewLifecycleOwner rather than the fragment, so they end
        // when the view is destroyed and are made again if the view is recreated.
        changeEmailStateConsumer.subscribeTo(viewLifecycleOwner, store.state)
        store.events.handle(viewLifecycleOwner, ::handleEvent)
    }

    private fun handleEvent(event: ChangeEmailStore.Event) {
        when (event) {
            ChangeEmailStore.Event.EmailChanged -> {
                // The result is set before popping, so it is already recorded by the time this
                // screen leaves the back stack.
                setResult(ResultCode.SUCCESS, null)
                findNavController().popBackStack()
            }
        }
    }

    private fun setClickListeners() {
        binding.submitButton.setOnClickListener { eventHandler.submitClicked() }
    }

    private fun setTranslations() {
        requireToolbar().setTitle(translations.get("account.customerData.title"))

        binding.headline.setText(translations.get("account.mailChange.headline"))
        binding.emailLayout.setHint(translations.get("common.email"))
        binding.submitButton.text = translations.get("common.save")
    }

    private fun setupInputFields() {
        // Pressing done on the keyboard submits exactly as the button does, so both paths share
        // one submit flow.
        binding.emailEditText.onDone { eventHandler.submitClicked() }
    }

    private fun setupScrollView() {
        binding.constraintLayout.apply {
            applyDeferringBottomNavigationInsetPadding(this)
        }
        binding.submitButton.apply {
            applyBottomNavigationRespectingImeInsetMargin(this)
        }
    }
}
