/*
 * Sends a registration request and turns its outcome into navigation, tracking or store actions.
 * start dispatches a request action, caches the API call and hands it to the shared handler, while
 * resumeRegisterRequest hands a request obtained earlier to that same handler. The handler exposes
 * the pending request through registerRequest and subscribes to it under the lifecycle owner, so a
 * caller can read it and pass it back later.
 */
package de.sellato.myposterapp.feature.account.register

import android.content.SharedPreferences

import androidx.lifecycle.LifecycleOwner

import com.uber.autodispose.android.lifecycle.autoDispose

import de.sellato.myposterapp.core.data.api.AppApiClient
import de.sellato.myposterapp.core.data.customer.CustomerDataStorage
import de.sellato.myposterapp.core.data.tracking.Tracking
import de.sellato.myposterapp.core.type.api.ApiStatusCode
import de.sellato.myposterapp.core.type.api.payment.Customer

import io.reactivex.Single

class RegisterApiInteractor(
  private val store: RegisterStore,
  private val router: RegisterRouter,
  private val appApiClient: AppApiClient,
  private val customerDataStorage: CustomerDataStorage,
  private val tracking: Tracking,
  private val sharedPrefs: SharedPreferences,
  private val lifecycleOwner: LifecycleOwner
) {
  /**
   * Non-null only while a request is pending; the subscriber resets it to null on success and on
   * failure alike.
   */
  var registerRequest: Single<Customer>? = null
    private set

  fun start(firstname: String, lastname: String, email: String, password: String) {
    store.dispatch(RegisterStore.Action.Request)
    // cache() lets a resubscription reuse the first result instead of sending the registration
    // again.
    val registerRequest = appApiClient.register(firstname, lastname, email, password)
      .cache()
    handleRegisterResponse(registerRequest)
  }

  fun resumeRegisterRequest(request: Single<Customer>) {
    handleRegisterResponse(request)
  }

  private fun handleRegisterResponse(registerRequest: Single<Customer>) {
    this.registerRequest = registerRequest
    registerRequest
      .autoDispose(lifecycleOwner)
      .subscribe { customer, e ->
        this.registerRequest = null
        if (e == null) {
          customerDataStorage.persistCustomer(customer)
          router.registerSuccess()
          val fromThankYouPage = sharedPrefs.getBoolean("KEY_REGISTER_FROM_THANK_YOU", false)
          tracking.account.register("email", fromThankYouPage)
        } else if (
          appApiClient.lastApiError?.message?.code == ApiStatusCode.ERROR_PASSWORD_STRENGTH
        ) {
          store.dispatch(
            RegisterStore.Action.InvalidInput(
              RegisterError.INVALID,
              listOf(AccountInputField.PASSWORD)
            )
          )
        } else {
          store.dispatch(RegisterStore.Action.ServerError)
        }
      }
  }
}
