/*
 * Starts a PayPal payment through Braintree. It fetches a client token for the current order
 * number, then launches the Braintree flow with the order's current price, locale and currency,
 * with the fragment as result handler and lifecycle owner. The pending token request is held in a
 * field so it can be parked in the fragment's state retainer and resubscribed on restore. A failed
 * token request, or an InvalidArgumentException thrown by start, dispatches PaymentStartFailed.
 */
package de.sellato.myposterapp.feature.checkout.paymentmethodselection

import com.braintreepayments.api.exceptions.InvalidArgumentException

import de.sellato.myposterapp.core.Interactor
import de.sellato.myposterapp.core.data.payment.PaymentManager
import de.sellato.myposterapp.core.data.tracking.Tracking
import de.sellato.myposterapp.core.util.extension.autoDisposeOnStop
import de.sellato.myposterapp.core.util.extension.stateRetainer

import io.reactivex.Single

import timber.log.Timber

class PaymentMethodSelectionStartPaypalInteractor(
  private val fragment: PaymentMethodSelectionFragment,
  private val store: PaymentMethodSelectionStore,
  private val paymentManager: PaymentManager,
  private val tracking: Tracking
) : Interactor {

  private var currentTokenRequest: Single<String>? = null

  fun run() {
    val orderNumber = store.state.orderResponse.order.number
    handleTokenRequest(
      tokenRequest = paymentManager.braintree.getToken(orderNumber = orderNumber)
    )
  }

  override fun saveState() {
    // The field is written even when it is null, unlike the Klarna flow, which writes only a
    // non-null request.
    fragment.stateRetainer?.put(KEY_TOKEN_REQUEST, currentTokenRequest)
  }

  override fun restoreState() {
    fragment.stateRetainer?.get<Single<String>>(KEY_TOKEN_REQUEST)?.also {
      handleTokenRequest(it)
    }
  }

  private fun handleTokenRequest(tokenRequest: Single<String>) {
    currentTokenRequest = tokenRequest

    store.dispatch(PaymentMethodSelectionStore.Action.PaypalTokenRequested)

    // The subscription is tied to the view lifecycle. The field is cleared on either outcome, so
    // it holds a request only while it is outstanding.
    tokenRequest.autoDisposeOnStop(fragment.viewLifecycleOwner)
      .subscribe { token, error ->
        currentTokenRequest = null
        if (error == null) {
          // The order is read from the store when the token arrives, not when the request started.
          val order = store.state.orderResponse.order
          try {
            // Redirect is dispatched before start is called. If start throws, PaymentStartFailed
            // is dispatched after Redirect.
            store.dispatch(PaymentMethodSelectionStore.Action.Redirect)
            paymentManager.braintree.start(
              resultHandler = fragment,
              viewLifecycleOwner = fragment,
              token = token,
              amount = order.priceCurrent,
              locale = order.locale,
              currencyCode = order.currency
            )
            tracking.ecommerce.initiatePayment("braintree")
          } catch (e: InvalidArgumentException) {
            Timber.e(e)
            store.dispatch(PaymentMethodSelectionStore.Action.PaymentStartFailed)
          }
        } else {
          Timber.e(error)
          store.dispatch(PaymentMethodSelectionStore.Action.PaymentStartFailed)
          fragment.onStartPaymentFailed()
        }
      }
  }

  private companion object {
    const val KEY_TOKEN_REQUEST = "KEY_TOKEN_REQUEST"
  }
}
