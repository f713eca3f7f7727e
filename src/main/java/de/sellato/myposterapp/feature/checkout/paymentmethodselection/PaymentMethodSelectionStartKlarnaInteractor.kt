/*
 * Starts a Klarna checkout. It asks PaymentManager for a snippet using the current order number
 * and the order's newsletter choice, then marks the request in the store. On success, the fragment
 * opens the Klarna checkout with that snippet and a payment start is tracked. On failure, both the
 * fragment and the store are told the start failed. The pending request is kept in a field, so
 * saveState can park it in the fragment's state retainer and restoreState can resubscribe to it
 * after the view is rebuilt.
 */
package de.sellato.myposterapp.feature.checkout.paymentmethodselection

import de.sellato.myposterapp.core.Interactor
import de.sellato.myposterapp.core.data.order.OrderManager
import de.sellato.myposterapp.core.data.payment.PaymentManager
import de.sellato.myposterapp.core.data.tracking.Tracking
import de.sellato.myposterapp.core.util.extension.autoDisposeOnStop
import de.sellato.myposterapp.core.util.extension.stateRetainer

import io.reactivex.Single

import timber.log.Timber

class PaymentMethodSelectionStartKlarnaInteractor(
  private val fragment: PaymentMethodSelectionFragment,
  private val store: PaymentMethodSelectionStore,
  private val orderManager: OrderManager,
  private val paymentManager: PaymentManager,
  private val tracking: Tracking
) : Interactor {

  /**
   * Non-null only while a snippet request is outstanding, so only an unfinished request is
   * retained.
   */
  private var currentSnippetRequest: Single<String>? = null

  fun run() {
    val orderNumber = store.state.orderResponse.order.number
    handleSnippetRequest(
      paymentManager.klarna.getKlarnaSnippet(
        orderNumber = orderNumber,
        subscribe = orderManager.order.subscribeNewsletter
      )
    )
  }

  override fun saveState() {
    currentSnippetRequest?.let { fragment.stateRetainer?.put(KEY_SNIPPET_REQUEST, it) }
  }

  override fun restoreState() {
    fragment.stateRetainer?.get<Single<String>>(KEY_SNIPPET_REQUEST)?.also {
      handleSnippetRequest(it)
    }
  }

  private fun handleSnippetRequest(snippetRequest: Single<String>) {
    currentSnippetRequest = snippetRequest

    store.dispatch(PaymentMethodSelectionStore.Action.KlarnaSnippetRequested)

    // The subscription ends when the view lifecycle stops. On either outcome the field is cleared
    // before the result is handled.
    snippetRequest.autoDisposeOnStop(fragment.viewLifecycleOwner)
      .subscribe { snippet, error ->
        currentSnippetRequest = null
        if (error == null) {
          fragment.startKlarnaCheckout(snippet)
          tracking.ecommerce.initiatePayment("klarna")
        } else {
          fragment.onStartPaymentFailed()
          store.dispatch(PaymentMethodSelectionStore.Action.PaymentStartFailed)
          Timber.e(error)
        }
      }
  }

  private companion object {
    const val KEY_SNIPPET_REQUEST = "KEY_SNIPPET_REQUEST"
  }
}
