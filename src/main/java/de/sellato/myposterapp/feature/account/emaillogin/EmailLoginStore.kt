/*
 * Reduces email-login actions into a new EmailLoginState, tracking the loading flag, the current
 * error and a count of submit attempts. Each action is an outcome of a submit or a connectivity
 * change, and reduce derives the next state from the previous one alone. The only event carries
 * the Customer that a successful login produced.
 */
package de.sellato.myposterapp.feature.account.emaillogin

import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import de.sellato.myposterapp.core.model.domain.account.Customer
import de.sellato.myposterapp.core.screen.uiarchitecture.Store

class EmailLoginStore(savedStateHandle: SavedStateHandle) : Store<EmailLoginState, EmailLoginStore.Action, EmailLoginStore.Event>(savedStateHandle) {
    override val initialState get() = EmailLoginState()

    override fun reduce(previousState: EmailLoginState, action: Action) = when (action) {
        // Request, IncompleteInput, InvalidInput and NoConnection each add one to submitClickCount
        // (for example 2 becomes 3), while Reconnected and ServerError leave it unchanged.
        Action.Request -> previousState.copy(loading = true, error = null, submitClickCount = previousState.submitClickCount + 1)
        // Unlike InvalidInput and ServerError, this branch and NoConnection keep the loading value
        // they found.
        Action.IncompleteInput -> previousState.copy(error = EmailLoginError.INCOMPLETE, submitClickCount = previousState.submitClickCount + 1)
        Action.InvalidInput -> previousState.copy(loading = false, error = EmailLoginError.INVALID, submitClickCount = previousState.submitClickCount + 1)
        Action.NoConnection -> previousState.copy(error = EmailLoginError.NO_CONNECTION, submitClickCount = previousState.submitClickCount + 1)
        // Only a NO_CONNECTION error is cleared to null; any other error, such as INVALID, stays
        // in place.
        Action.Reconnected -> previousState.copy(error = previousState.error.takeIf { it != EmailLoginError.NO_CONNECTION })
        Action.ServerError -> previousState.copy(loading = false, error = EmailLoginError.SERVER_ERROR)
    }

    sealed class Action : Store.Action {
        object Request : Action()
        object IncompleteInput : Action()
        object InvalidInput : Action()
        object NoConnection : Action()
        object Reconnected : Action()
        object ServerError : Action()
    }

    sealed class Event : Store.Event {
        class LoginSuccess(val customer: Customer) : Event()
    }
}
