/*
 * Reduces login actions into new LoginState values and passes a SavedStateHandle to the base
 * Store. Every branch builds a fresh state, so at most one error is held at a time.
 */
package de.sellato.myposterapp.feature.account.login

import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import de.sellato.myposterapp.core.data.customer.CustomerDataStorage
import de.sellato.myposterapp.core.screen.uiarchitecture.Store

class LoginStore(val customerDataStorage: CustomerDataStorage, savedStateHandle: SavedStateHandle) : Store<LoginState, LoginStore.Action, Store.Event>(savedStateHandle) {
    /**
     * The initial state has no error.
     */
    override val initialState: LoginState get() = LoginState()

    sealed class Action : Store.Action {
        object RegisterRequest : Action()

        object NoConnection : Action()
        object Reconnected : Action()

        object InvalidSocialToken : Action()
        object InsufficientSocialTokenPermissions : Action()
        object ServerError : Action()
    }

    override fun reduce(state: LoginState, action: Action): LoginState = state.run {
        when (action) {
            // A register request clears any shown error.
            Action.RegisterRequest -> LoginState()

            Action.NoConnection -> LoginState(error = LoginError.NO_CONNECTION)
            // Only a connection error is cleared. For example, NO_CONNECTION becomes null, while
            // SERVER_ERROR stays SERVER_ERROR.
            Action.Reconnected -> LoginState(error = error.takeIf { it != LoginError.NO_CONNECTION })

            Action.InvalidSocialToken -> LoginState(error = LoginError.INVALID_TOKEN)
            Action.InsufficientSocialTokenPermissions -> LoginState(error = LoginError.INSUFFICIENT_TOKEN_PERMISSIONS)
            Action.ServerError -> LoginState(error = LoginError.SERVER_ERROR)
        }
    }
}
