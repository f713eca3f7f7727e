/*
 * Runs the screen where the user changes their password. Submitting collects the old and new
 * passwords, rejects empty fields, checks that the internet is reachable, and only then dispatches
 * a request action and starts the middleware with both passwords. The store, the event handler and
 * the state consumer all come from one lazily built module, so they share the same store instance.
 * The store's state flows into the consumer, and its events flow back into the fragment. On
 * success the fragment reports a result and leaves the screen.
 */
package de.sellato.myposterapp.feature.account.changepassword

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.findNavController
import dagger.hilt.android.AndroidEntryPoint
import de.sellato.myposterapp.core.screen.navigation.ResultCode
import de.sellato.myposterapp.core.screen.navigation.setResult
import de.sellato.myposterapp.core.screen.uiarchitecture.Store
import de.sellato.myposterapp.core.screen.uiarchitecture.handle
import de.sellato.myposterapp.core.screen.util.toggleKeyboard
import de.sellato.myposterapp.core.ui.util.onDone
import de.sellato.myposterapp.feature.account.databinding.ChangePasswordFragmentBinding
import de.sellato.myposterapp.feature.account.register.AccountInputField
import com.google.android.material.textfield.TextInputLayout
import javax.inject.Inject

@AndroidEntryPoint
class ChangePasswordFragment : Hilt_ChangePasswordFragment<ChangePasswordFragmentBinding>() {
    @Inject
    lateinit var moduleFactory: ChangePasswordModuleFactory

    /**
     * The module is built on first access, which needs the injected factory to be set already, and
     * it is then reused for the fragment's lifetime.
     */
    private val module: ChangePasswordModule by lazy {
        moduleFactory.create(this)
    }
    private val eventHandler: ChangePasswordEventHandler
        get() = module.changePasswordEventHandler
    private val store: ChangePasswordStore
        get() = module.changePasswordStore

    private fun handleEvent(event: Store.Event) {
        // Only Success is handled here, and any other event passes through with no effect.
        when (event) {
            ChangePasswordStore.Event.Success -> {
                // The result is set before popping the back stack, so the previous screen can read
                // it when it returns.
                setResult(ResultCode.SUCCESS, null)
                findNavController().popBackStack()
            }
        }
    }

    private fun setClickListeners() {
        binding.submitButton.setOnClickListener { submitButtonClicked() }
    }

    private fun setTranslations() {
        requireToolbar().title = translations["account.customerData.title"]

        binding.headline.text = translations["account.passwordChange.headline"]

        binding.oldPasswordLayout.hint = translations["common.password"]
        binding.newPasswordLayout.hint = translations["account.passwordChange.newPassword"]

        binding.passwordRulesTitle.text = translations["account.passwordRules.headline"]

        binding.passwordRulesInfo.text = translations["account.passwordRules.info"]

        binding.submitButton.text = translations["common.save"]
    }

    private fun setupInputFields() {
        listOf(
            binding.oldPasswordLayout,
            binding.newPasswordLayout,
        ).forEach { textInputLayout ->
            textInputLayout.editText?.let { editText ->
                // The password toggle is only shown while focused or when text has been entered
                editText.setOnFocusChangeListener { _, hasFocus ->
                    val visible = hasFocus || editText.text.isNotEmpty()
                    textInputLayout.endIconMode = if (visible) {
                        TextInputLayout.END_ICON_PASSWORD_TOGGLE
                    } else {
                        TextInputLayout.END_ICON_NONE
                    }
                }
            }
        }

        // Pressing the keyboard's done action on the new password field runs the same path as the
        // save button.
        binding.newPasswordEditText.onDone(::submitButtonClicked)
    }

    private fun setupScrollView() {
        applyDeferringBottomNavigationInsetPadding(binding.constraintLayout)
        applyBottomNavigationRespectingImeInsetMargin(binding.submitButton)
    }

    /**
     * Checks run in a fixed order: empty fields, then connectivity, then the request. For example,
     * an empty old password with a new password of "x" dispatches IncompleteInput carrying only
     * PASSWORD.
     */
    private fun submitButtonClicked() {
        // Inside this block, store, middleware, netUtils and fragment resolve to the event
        // handler's properties.
        with(eventHandler) {
            val oldPassword = binding.oldPasswordEditText.text.toString()
            val newPassword = binding.newPasswordEditText.text.toString()

            val inputErrorFields = buildList {
                if (oldPassword.isEmpty()) {
                    add(AccountInputField.PASSWORD)
                }

                if (newPassword.isEmpty()) {
                    add(AccountInputField.NEW_PASSWORD)
                }
            }
            val hasEmptyRequiredFields = inputErrorFields.isNotEmpty()

            when {
                hasEmptyRequiredFields -> store.dispatch(ChangePasswordStore.Action.IncompleteInput(inputErrorFields))
                newPassword.isEmpty() -> store.dispatch(ChangePasswordStore.Action.InvalidInput(ChangePasswordError.NEW_PASSWORD_INVALID, listOf(AccountInputField.NEW_PASSWORD)))

                !netUtils.isInternetReachable() -> {
                    // Skipping this while NO_CONNECTION is already the error stops repeated taps
                    // from registering another wait-for-internet callback each time.
                    if (store.currentState.error != ChangePasswordError.NO_CONNECTION) {
                        store.dispatch(ChangePasswordStore.Action.NoConnection)

                        // The callback is tied to the view lifecycle, so Reconnected is dispatched
                        // only while the view still exists.
                        netUtils.waitForInternet(fragment.viewLifecycleOwner) {
                            store.dispatch(ChangePasswordStore.Action.Reconnected)
                        }
                    }
                }
                else -> {
                    // The request action reaches the store before the middleware starts working
                    // with the entered passwords.
                    store.dispatch(ChangePasswordStore.Action.Request)

                    fragment.toggleKeyboard(false)

                    val parameters = ChangePasswordMiddleware.Parameters(oldPassword, newPassword)
                    store.dispatch(middleware, parameters)
                }
            }
        }
    }

    /**
     * The view is not attached to the container here, because the fragment framework adds it
     * itself.
     */
    override fun createViewBinding(inflater: LayoutInflater, container: ViewGroup?): ChangePasswordFragmentBinding =
        ChangePasswordFragmentBinding.inflate(inflater, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupAppBarLayout()
        setTranslations()
        setClickListeners()
        setupInputFields()
        setupScrollView()

        // State updates are delivered only while the view lifecycle is active, and the same holds
        // for the event handling that follows.
        with(module.changePasswordStateConsumer) {
            subscribeTo(viewLifecycleOwner, store.state)
        }

        store.events.handle(viewLifecycleOwner, ::handleEvent)
    }
}
