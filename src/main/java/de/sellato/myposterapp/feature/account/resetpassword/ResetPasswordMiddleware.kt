/*
 * Resets a password for the given email by dispatching Request first, then subscribing to the API
 * call. Success or ServerError is dispatched depending on how the call ends, and the subscription
 * is auto-disposed with the store's scope.
 */
package de.sellato.myposterapp.feature.account.resetpassword

import com.uber.autodispose.autoDispose
import de.sellato.myposterapp.core.data.appapi.AppApiClient
import de.sellato.myposterapp.core.screen.uiarchitecture.Store

class ResetPasswordMiddleware constructor(val appApiClient: AppApiClient) : Store.MiddlewareP<ResetPasswordStore, ResetPasswordMiddleware.Parameters> {
  class Parameters(val email: String)

  override suspend fun run(store: ResetPasswordStore, parameter: Parameters) {
    store.dispatch(ResetPasswordStore.Action.Request)
    appApiClient
        .resetPassword(parameter.email)
        .autoDispose(store.scope)
        .subscribe(
            { store.dispatch(ResetPasswordStore.Action.Success) },
            { store.dispatch(ResetPasswordStore.Action.ServerError) })
  }
}
