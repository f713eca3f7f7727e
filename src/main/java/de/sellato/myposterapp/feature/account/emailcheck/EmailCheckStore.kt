/*
 * Reduces email check actions into a new EmailCheckState, with the SavedStateHandle passed on to
 * the Store base. Events carry the entered email for a register, login or password reset request.
 * Actions are the outcomes that reduce folds into the state.
 */
package de.sellato.myposterapp.feature.account.emailcheck

import androidx.lifecycle.SavedStateHandle

import de.sellato.myposterapp.core.screen.uiarchitecture.Store

class EmailCheckStore(savedStateHandle: SavedStateHandle) :
    Store<EmailCheckState, EmailCheckStore.Action, EmailCheckStore.Event>(savedStateHandle) {
    sealed class Event : Store.Event {
        class Register(val email: String) : Event()
        class Login(val email: String) : Event()
        class ResetPassword(val email: String) : Event()
    }

    sealed class Action : Store.Action {
        object Request : Action()
        object IncompleteInput : Action()
        object InvalidInput : Action()
        object NoConnection : Action()

        // Success resets the loading state so the form can be used again.
        object Success : Action()
        object ServerError : Action()
        object Reconnected : Action()
    }

    override val initialState = EmailCheckState()

    override fun reduce(currentState: EmailCheckState, action: Action): EmailCheckState =
        when (action) {
            // Starting a request builds a fresh state, which also clears any earlier error.
            Action.Request -> EmailCheckState(loading = true)

            // Incomplete input keeps the loading flag as it is and only sets the error. Invalid
            // input and server errors build a new state that also ends loading.
            Action.IncompleteInput -> currentState.copy(error = EmailCheckError.INCOMPLETE)
            Action.InvalidInput -> EmailCheckState(loading = false, error = EmailCheckError.INVALID)

            // Loading is kept here too, so loading=true stays true next to NO_CONNECTION until
            // Success, InvalidInput or ServerError turns it off.
            Action.NoConnection -> currentState.copy(error = EmailCheckError.NO_CONNECTION)
            Action.ServerError -> EmailCheckState(loading = false, error = EmailCheckError.SERVER_ERROR)
            Action.Reconnected -> {
                // In case of reconnect we only hide the network error, other errors stay visible.
                currentState.copy(
                    error = when (currentState.error) {
                        EmailCheckError.NO_CONNECTION -> null
                        else -> currentState.error
                    }
                )
            }
            // Only loading changes, so an error already in the state stays visible.
            Action.Success -> currentState.copy(loading = false)
        }
}
