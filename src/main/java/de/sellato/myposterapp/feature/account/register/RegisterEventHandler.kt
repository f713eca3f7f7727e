/*
 * Handles the registration form's submit. It reads the three text fields from the fragment's
 * binding, then dispatches exactly one outcome to the store. Empty fields are reported first, then
 * a missing connection. Only when neither applies does the middleware run, with the email taken
 * from the fragment's arguments rather than from an edit text.
 */
package de.sellato.myposterapp.feature.account.register

import de.sellato.myposterapp.core.screen.util.toggleKeyboard
import de.sellato.myposterapp.core.util.NetUtils
import de.sellato.myposterapp.feature.account.register.AccountInputField.FIRST_NAME
import de.sellato.myposterapp.feature.account.register.AccountInputField.LAST_NAME
import de.sellato.myposterapp.feature.account.register.AccountInputField.PASSWORD
import de.sellato.myposterapp.feature.account.register.RegisterError.NO_CONNECTION
import de.sellato.myposterapp.feature.account.register.RegisterMiddleware.Parameters
import de.sellato.myposterapp.feature.account.register.RegisterStore.Action.IncompleteInput
import de.sellato.myposterapp.feature.account.register.RegisterStore.Action.NoConnection
import de.sellato.myposterapp.feature.account.register.RegisterStore.Action.Reconnected

public class RegisterEventHandler(
  public val fragment: RegisterFragment,
  public val store: RegisterStore,
  public val middleware: RegisterMiddleware,
  public val netUtils: NetUtils,
) {
  public fun submitButtonClicked() {
    // These two steps run before any check, so focus moves and the keyboard closes on every
    // outcome.
    fragment.binding.contentContainer.requestFocus()
    fragment.toggleKeyboard(false)

    val firstName: String = fragment.binding.firstnameEditText.text.toString()
    val lastName: String = fragment.binding.lastnameEditText.text.toString()
    val password: String = fragment.binding.passwordEditText.text.toString()

    // Only empty strings count, so a field holding just spaces passes. The list keeps form order:
    // an empty first name and password give [FIRST_NAME, PASSWORD].
    val incompleteFields = buildList<AccountInputField> {
      if (firstName.isEmpty()) add(FIRST_NAME)
      if (lastName.isEmpty()) add(LAST_NAME)
      if (password.isEmpty()) add(PASSWORD)
    }

    if (incompleteFields.isNotEmpty()) {
      store.dispatch(IncompleteInput(incompleteFields))
    } else if (!netUtils.isInternetReachable()) {
      // When the state already shows NO_CONNECTION, nothing is dispatched. Repeated taps while
      // offline therefore start no extra waits for the connection.
      if (store.currentState.error != NO_CONNECTION) {
        store.dispatch(NoConnection)
        netUtils.waitForInternet(fragment.viewLifecycleOwner) { store.dispatch(Reconnected) }
      }
    } else {
      store.dispatch(middleware, Parameters(firstName, lastName, fragment.args.email, password))
    }
  }
}
