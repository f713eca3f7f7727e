/*
 * Configures the reset-password screen: it sets the app bar title and inset padding, applies
 * translated labels and wires both buttons. It then prefills the email from the navigation
 * arguments and, as the last step, subscribes the state consumer to the store's state for the view
 * lifecycle. Tapping submit either records a missing connection in the store or passes the typed
 * email to the middleware.
 */
package de.sellato.myposterapp.feature.account.resetpassword

import androidx.navigation.fragment.findNavController
import de.sellato.myposterapp.core.util.NetUtils
import de.sellato.myposterapp.core.util.Translations

class ResetPasswordFragmentSetup(
    private val fragment: ResetPasswordFragment,
    private val store: ResetPasswordStore,
    private val stateConsumer: ResetPasswordStateConsumer,
    private val middleware: ResetPasswordMiddleware,
    private val translations: Translations,
    private val netUtils: NetUtils
) {

  fun run() {
    fragment.setupAppBarLayout(fragment.translations["account.resetPassword.resetHeadline"])

    val binding = fragment.binding
    fragment.applyDeferringBottomNavigationInsetPadding(binding.contentContainer)
    setTranslations()
    setClickListeners()

    binding.emailEditText.setText(fragment.args.email)

    stateConsumer.subscribeTo(fragment.viewLifecycleOwner, store.state)
  }

  private fun setTranslations() {
    with(fragment.binding) {
      emailLayout.hint = translations["common.email"]
      submitButton.text =
          when (fragment.args.hasPassword) {
            true -> translations["account.resetPassword.button"]
            false -> translations["account.resetPassword.newButton"]
          }
      returnButton.text = translations["account.resetPassword.back"]
    }
  }

  private fun setClickListeners() {
    with(fragment.binding) {
      submitButton.setOnClickListener { submitButtonClicked() }
      returnButton.setOnClickListener { returnButtonClicked() }
    }
  }

  private fun submitButtonClicked() {
    val state = store.currentState
    // A second tap while still offline finds the error already set to NO_CONNECTION, so it skips
    // this branch and runs the middleware anyway.
    when {
      // Offline: report it once and notify the store when the connection comes back
      !netUtils.isInternetReachable() && state.error != ResetPasswordError.NO_CONNECTION -> {
        store.dispatch(ResetPasswordStore.Action.NoConnection)
        // The reconnect wait receives the view lifecycle owner, the same owner the state
        // subscription uses.
        netUtils.waitForInternet(fragment.viewLifecycleOwner) {
          store.dispatch(ResetPasswordStore.Action.Reconnected)
        }
      }
      else ->
          store.dispatch(
              middleware,
              ResetPasswordMiddleware.Parameters(fragment.binding.emailEditText.text.toString()))
    }
  }

  private fun returnButtonClicked() {
    fragment.findNavController().popBackStack()
  }
}
