/*
 * Handles the login submit action: it reads the password from the fragment's view, then records
 * incomplete input, or records a lost connection and waits for the network, or sends the email and
 * password through the middleware via the store. State lives in the store, while the fragment
 * supplies views, navigation arguments and the lifecycle.
 */
package de.sellato.myposterapp.feature.account.emaillogin

import de.sellato.myposterapp.core.screen.util.toggleKeyboard
import de.sellato.myposterapp.core.util.NetUtils
import de.sellato.myposterapp.feature.account.databinding.EmailLoginFragmentBinding

public class EmailLoginEventHandler(
    private val fragment: EmailLoginFragment,
    private val store: EmailLoginStore,
    private val middleware: EmailLoginMiddleware,
    val router: EmailLoginRouter,
    private val netUtils: NetUtils
) {

    fun submitClicked() {
        fragment.binding.contentContainer.requestFocus()
        fragment.toggleKeyboard(false)

        val password = fragment.binding.passwordEditText.text.toString()
        if (password.isEmpty()) {
            store.dispatch(EmailLoginStore.Action.IncompleteInput)
        } else {
            if (!netUtils.isInternetReachable()) {
                // Dispatching only when the error isn't already NO_CONNECTION keeps repeated taps
                // while offline from registering more than one reconnect wait.
                if (store.currentState.error != EmailLoginError.NO_CONNECTION) {
                    store.dispatch(EmailLoginStore.Action.NoConnection)

                    netUtils.waitForInternet(fragment.viewLifecycleOwner) {
                        store.dispatch(EmailLoginStore.Action.Reconnected)
                    }
                }
            } else {
                val params =
                    EmailLoginMiddleware.Parameters(fragment.args.email, password)
                store.dispatch(middleware, params)

                fragment.toggleKeyboard(false)
            }
        }
    }
}
