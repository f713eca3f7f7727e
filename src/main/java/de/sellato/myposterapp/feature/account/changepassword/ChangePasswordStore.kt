/*
 * Turns change-password actions into a new ChangePasswordState, and its base Store receives the
 * SavedStateHandle. Most actions build a fresh state, so older errors and error fields are
 * dropped. IncompleteInput and Reconnected keep the loading flag. Success is a one-off Event, not
 * part of the state.
 */
package de.sellato.myposterapp.feature.account.changepassword

import androidx.lifecycle.SavedStateHandle
import de.sellato.myposterapp.core.screen.uiarchitecture.Store
import de.sellato.myposterapp.feature.account.register.AccountInputField

class ChangePasswordStore(savedStateHandle: SavedStateHandle) : Store<ChangePasswordState, ChangePasswordStore.Action, ChangePasswordStore.Event>(savedStateHandle) {

    /**
     * As a getter, it yields a new default state on every read: not loading, no error, no fields.
     */
    override val initialState: ChangePasswordState get() {
        return ChangePasswordState()
    }

    override fun reduce(
        oldState: ChangePasswordState,
        action: Action
    ): ChangePasswordState {
        return when (action) {
            is Action.Request -> {
                // Starting a request clears any error and flagged fields.
                ChangePasswordState(loading = true)
            }
            is Action.InvalidInput -> {
                ChangePasswordState(error = action.error, errorFields = action.errorFields)
            }
            is Action.IncompleteInput -> {
                // Loading is kept as it was, so a true value stays true, while the error and
                // fields are replaced.
                ChangePasswordState(loading = oldState.loading, error = ChangePasswordError.INCOMPLETE, errorFields = action.errorFields)
            }
            is Action.NoConnection -> {
                ChangePasswordState(error = ChangePasswordError.NO_CONNECTION)
            }
            is Action.Reconnected -> {
                // A connection error is cleared together with its error fields
                if (oldState.error == ChangePasswordError.NO_CONNECTION) {
                    ChangePasswordState(loading = oldState.loading)
                } else {
                    // Any error other than a lost connection survives reconnecting unchanged.
                    ChangePasswordState(loading = oldState.loading, error = oldState.error, errorFields = oldState.errorFields)
                }
            }
            is Action.ServerError -> {
                ChangePasswordState(error = ChangePasswordError.SERVER_ERROR)
            }
        }
    }

    sealed class Action : Store.Action {
        object Request : Action()
        class InvalidInput(val error: ChangePasswordError, val errorFields: List<AccountInputField>) : Action()
        class IncompleteInput(val errorFields: List<AccountInputField>) : Action()
        object ServerError : Action()
        object NoConnection : Action()
        object Reconnected : Action()
    }

    sealed class Event : Store.Event {
        object Success : Event()
    }
}
