/*
 * Holds the registration screen state and derives each new state from the previous one and an
 * incoming Action. RegisterStateConsumer renders the results. reduce returns copies rather than
 * changing the given state. submitClickCount grows on submit-related outcomes, which lets the
 * consumer replay the shake when the same error repeats.
 */
package de.sellato.myposterapp.feature.account.register

import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import de.sellato.myposterapp.core.screen.uiarchitecture.Store

class RegisterStore(savedStateHandle: SavedStateHandle) : Store<RegisterState, RegisterStore.Action, RegisterStore.Event>(savedStateHandle) {
    override val initialState = RegisterState()

    override fun reduce(state: RegisterState, action: Action) = state.run {
        when (action) {
            // A new submission starts loading and clears earlier errors and field marks. The
            // counter goes, for example, from 2 to 3.
            Action.Request -> copy(
                loading = true,
                error = null,
                errorFields = listOf(),
                submitClickCount = state.submitClickCount + 1
            )
            is Action.IncompleteInput -> copy(
                error = RegisterError.INCOMPLETE,
                errorFields = action.errorFields,
                submitClickCount = state.submitClickCount + 1
            )
            is Action.InvalidInput -> copy(
                loading = false,
                error = action.error,
                errorFields = action.errorFields,
                submitClickCount = state.submitClickCount + 1
            )
            Action.ServerError -> copy(
                loading = false,
                error = RegisterError.SERVER_ERROR,
                errorFields = listOf()
            )
            Action.NoConnection -> copy(
                loading = false,
                error = RegisterError.NO_CONNECTION,
                errorFields = listOf(),
                submitClickCount = state.submitClickCount + 1
            )
            // Regaining the network only clears a connection error and its fields. Any other
            // error, for example SERVER_ERROR, stays shown.
            Action.Reconnected -> copy(
                error = when {
                    state.error == RegisterError.NO_CONNECTION -> null
                    else -> state.error
                },
                errorFields = when {
                    state.error == RegisterError.NO_CONNECTION -> listOf()
                    else -> state.errorFields
                }
            )
            // Flips the rules panel, and the consumer animates each flip.
            Action.PasswordRulesClicked -> copy(passwordRulesShown = !state.passwordRulesShown)
        }
    }

    /**
     * Covers outcomes of a submit attempt, connectivity changes and the rules toggle.
     */
    sealed class Action : Store.Action {
        object Request : Action()
        class IncompleteInput(val errorFields: List<AccountInputField>) : Action()
        class InvalidInput(val error: RegisterError, val errorFields: List<AccountInputField>) :
            Action()

        object ServerError : Action()
        object NoConnection : Action()
        object Reconnected : Action()
        object PasswordRulesClicked : Action()
    }

    /**
     * One-off notifications kept apart from state, so they are not replayed as part of it.
     */
    sealed class Event : Store.Event {
        object RegisterSuccess : Event()
    }
}
