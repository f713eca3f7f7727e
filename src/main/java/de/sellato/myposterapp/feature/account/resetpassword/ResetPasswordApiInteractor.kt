/*
 * Sends a password-reset request for an email and maps completion to a success or server-error
 * store action. The cached Completable is kept in resetPasswordRequest, so it can be handed back
 * to resumeResetPasswordRequest and subscribed to again under the lifecycle owner.
 */
package de.sellato.myposterapp.feature.account.resetpassword

import androidx.lifecycle.LifecycleOwner

import com.uber.autodispose.android.lifecycle.autoDispose

import de.sellato.myposterapp.core.data.api.AppApiClient

import io.reactivex.Completable

class ResetPasswordApiInteractor(
  private val store: ResetPasswordStore,
  private val appApiClient: AppApiClient,
  private val lifecycleOwner: LifecycleOwner
) {
  /**
   * Not set back to null when the request finishes, so it keeps the last request the handler
   * stored.
   */
  var resetPasswordRequest: Completable? = null
    private set

  fun resetPassword(email: String) {
    store.dispatch(ResetPasswordStore.Action.Request)
    val resetPasswordRequest = appApiClient.resetPassword(email).cache()
    handleResetPasswordResponse(resetPasswordRequest)
  }

  fun resumeResetPasswordRequest(request: Completable) {
    handleResetPasswordResponse(request)
  }

  private fun handleResetPasswordResponse(resetPasswordRequest: Completable) {
    this.resetPasswordRequest = resetPasswordRequest
    resetPasswordRequest
      .autoDispose(lifecycleOwner)
      .subscribe(
        { store.dispatch(ResetPasswordStore.Action.Success) },
        { store.dispatch(ResetPasswordStore.Action.ServerError) }
      )
  }
}
