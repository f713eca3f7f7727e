/*
 * Handles the submit click on the email check screen by reading the typed email and dispatching
 * one store action. An empty field dispatches IncompleteInput. A missing connection dispatches
 * NoConnection and waits to dispatch Reconnected. Otherwise the middleware runs with the email as
 * its parameters.
 */
package de.sellato.myposterapp.feature.account.emailcheck

import de.sellato.myposterapp.core.screen.util.toggleKeyboard
import de.sellato.myposterapp.core.util.NetUtils
import de.sellato.myposterapp.feature.account.emailcheck.EmailCheckStore.Action

class EmailCheckEventHandler(
    val fragment: EmailCheckFragment,
    val store: EmailCheckStore,
    val middleware: EmailCheckMiddleware,
    val netUtils: NetUtils,
) {
    fun submitButtonClicked() {
        with(fragment) {
            binding.contentContainer.requestFocus()
            toggleKeyboard(false)
            val email = binding.emailEditText.text.toString()

            when {
                // Only an empty string counts as incomplete, so input made of spaces still goes on
                // to the connection check and the middleware.
                email.isEmpty() -> store.dispatch(Action.IncompleteInput)
                !netUtils.isInternetReachable() -> {
                    // Report the missing connection only once and retry state once it is back
                    if (store.currentState.error != EmailCheckError.NO_CONNECTION) {
                        store.dispatch(Action.NoConnection)
                        // The fragment's viewLifecycleOwner is passed in with the Reconnected
                        // callback.
                        netUtils.waitForInternet(viewLifecycleOwner) {
                            store.dispatch(Action.Reconnected)
                        }
                    }
                }
                else -> {
                    val parameters = EmailCheckMiddleware.Parameters(email)
                    store.dispatch(middleware, parameters)
                    toggleKeyboard(false)
                }
            }
        }
    }
}
