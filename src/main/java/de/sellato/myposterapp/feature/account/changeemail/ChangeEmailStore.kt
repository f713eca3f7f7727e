/*
 * Turns the screen's actions into new ChangeEmailState values through a pure reduce, passing the
 * SavedStateHandle to the Store base. Each action returns a copy of the state with loading and the
 * error set or cleared. Event holds one-off signals such as EmailChanged, kept apart from the
 * state.
 */
package de.sellato.myposterapp.feature.account.changeemail

import androidx.lifecycle.SavedStateHandle

import de.sellato.myposterapp.core.screen.uiarchitecture.Store

class ChangeEmailStore(savedStateHandle: SavedStateHandle) : Store<ChangeEmailState, ChangeEmailStore.Action, ChangeEmailStore.Event>(savedStateHandle) {
    /**
     * Being a getter, every read builds a fresh default with loading off and no error.
     */
    override val initialState: ChangeEmailState get() = ChangeEmailState()

    override fun reduce(state: ChangeEmailState, action: Action): ChangeEmailState = when (action) {
        // A new request clears any earlier error and turns loading on.
        Action.Request -> state.copy(loading = true, error = null)
        Action.InvalidInput -> state.copy(loading = false, error = ChangeEmailError.INVALID)
        // Unlike the other error actions, this keeps loading as it was, so loading=true stays
        // true.
        Action.IncompleteInput -> state.copy(error = ChangeEmailError.INCOMPLETE)
        Action.CustomerAlreadyExists -> state.copy(loading = false, error = ChangeEmailError.CUSTOMER_ALREADY_EXISTS)
        Action.NoConnection -> state.copy(loading = false, error = ChangeEmailError.NO_CONNECTION)
        // Only a NO_CONNECTION error is dropped. A SERVER_ERROR passes takeIf unchanged and stays
        // shown.
        Action.Reconnected -> state.copy(error = state.error.takeIf { it != ChangeEmailError.NO_CONNECTION })
        Action.ServerError -> state.copy(loading = false, error = ChangeEmailError.SERVER_ERROR)
    }

    sealed class Action: Store.Action {
        object Request : Action()
        object InvalidInput : Action()
        object IncompleteInput : Action()
        object CustomerAlreadyExists : Action()
        object NoConnection : Action()
        object Reconnected : Action()
        object ServerError : Action()
    }

    sealed class Event: Store.Event {
        object EmailChanged : Event()
    }
}
