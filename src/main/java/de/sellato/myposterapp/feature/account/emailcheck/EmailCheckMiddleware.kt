/*
 * Looks up whether an email is known to the app API and turns the answer into store actions and
 * one navigation event. Request is dispatched before the network call, so the screen can show
 * loading while it waits. A successful answer dispatches Success and then emits Login,
 * ResetPassword or Register. A failed call dispatches InvalidInput or ServerError.
 */
package de.sellato.myposterapp.feature.account.emailcheck

import de.sellato.myposterapp.core.data.appapi.AppApiClient
import de.sellato.myposterapp.core.model.api.AppApiResult
import de.sellato.myposterapp.core.model.api.AppApiStatusCode
import de.sellato.myposterapp.core.model.domain.account.api.EmailStatusResponseBody
import de.sellato.myposterapp.core.screen.uiarchitecture.Store

class EmailCheckMiddleware(
  val appApiClient: AppApiClient
) : Store.MiddlewareP<EmailCheckStore, EmailCheckMiddleware.Parameters> {

  override suspend fun run(store: EmailCheckStore, parameters: Parameters) {
    store.dispatch(EmailCheckStore.Action.Request)

    val result = appApiClient.getEmailStatus(parameters.email)

    if (result is AppApiResult.Success) {
      val body: EmailStatusResponseBody = result.response.requirePayload()

      store.dispatch(EmailCheckStore.Action.Success)

      // For example, emailExists=true with hasPassword=false leads to ResetPassword, and
      // emailExists=false leads to Register whatever hasPassword is.
      if (body.emailExists) {
        if (body.hasPassword)
          store.emit(EmailCheckStore.Event.Login(parameters.email))
        else
          store.emit(EmailCheckStore.Event.ResetPassword(parameters.email))
      } else {
        store.emit(EmailCheckStore.Event.Register(parameters.email))
      }
    }

    if (result is AppApiResult.Error) {
      // Only a GenericError gives an API status code; any other error kind gives null here and so
      // ends in ServerError.
      val apiError = (result as? AppApiResult.GenericError)?.apiError?.message?.code

      if (apiError == AppApiStatusCode.ERROR_INVALID_EMAIL)
        store.dispatch(EmailCheckStore.Action.InvalidInput)
      else
        store.dispatch(EmailCheckStore.Action.ServerError)
    }
  }

  /**
   * The email is passed unchanged to the API call and to whichever event is emitted.
   */
  class Parameters(
    val email: String
  )
}
