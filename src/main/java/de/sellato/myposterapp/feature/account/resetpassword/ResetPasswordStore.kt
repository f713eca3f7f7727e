/*
 * Reduces reset-password actions into new ResetPasswordState copies, starting from an all-default
 * state; the SavedStateHandle is only passed on to the Store base class.
 */
package de.sellato.myposterapp.feature.account.resetpassword

import androidx.lifecycle.SavedStateHandle

import de.sellato.myposterapp.core.screen.uiarchitecture.Store

class ResetPasswordStore(savedStateHandle: SavedStateHandle) :
  Store<ResetPasswordState, ResetPasswordStore.Action, Store.Event>(savedStateHandle) {

  override val initialState: ResetPasswordState get() {
    return ResetPasswordState()
  }

  override fun reduce(state: ResetPasswordState, action: Action): ResetPasswordState {
    return when (action) {
      // Each submit clears any earlier error and counts the click, so a count of 2 becomes 3.
      Action.Request -> state.copy(
          loading = true,
          error = null,
          submitClickCount = state.submitClickCount + 1
      )
      Action.NoConnection -> state.copy(
          loading = false,
          error = ResetPasswordError.NO_CONNECTION
      )
      // Only a connection error is cleared on reconnect; a SERVER_ERROR and the loading flag stay
      // as they were.
      Action.Reconnected -> state.copy(
          error = if (state.error == ResetPasswordError.NO_CONNECTION) null
          else state.error
      )
      Action.ServerError -> state.copy(
          loading = false,
          error = ResetPasswordError.SERVER_ERROR
      )
      // The error field is kept as is, since Request has already cleared it.
      Action.Success -> state.copy(loading = false, success = true)
    }
  }

  sealed class Action : Store.Action {
    object Request : Action()
    object Success : Action()
    object NoConnection : Action()
    object Reconnected : Action()
    object ServerError : Action()
  }

}
