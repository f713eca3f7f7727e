/*
 * Handles the outcome of an Adyen payment redirect. It sends the redirect component's data to the
 * payment manager, maps the result to one navigation event and emits that event through an
 * EventHandler bound to viewModelScope. The navigation arguments are read from the
 * SavedStateHandle. A saved "KEY_COMPLETING" flag makes construction emit the payment error event
 * at once. A successful payment can only be finished if orderManager already holds an order
 * response.
 */
package de.sellato.myposterapp.feature.checkout.adyen.redirect

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import de.sellato.myposterapp.core.data.order.OrderManager
import de.sellato.myposterapp.core.data.payment.PaymentManager
import de.sellato.myposterapp.core.model.api.AppApiResult
import de.sellato.myposterapp.core.model.api.AppApiStatusCode
import de.sellato.myposterapp.core.model.domain.payment.PaymentMethod
import de.sellato.myposterapp.core.model.domain.payment.api.AdyenPaymentDetailsResponse
import de.sellato.myposterapp.core.model.domain.payment.api.AdyenResultCodeAction.FAILURE
import de.sellato.myposterapp.core.model.domain.payment.api.AdyenResultCodeAction.REDIRECT
import de.sellato.myposterapp.core.model.domain.payment.api.AdyenResultCodeAction.SUCCESS
import de.sellato.myposterapp.core.util.EventHandler

import kotlinx.coroutines.launch
import kotlinx.serialization.json.JsonObject

class AdyenRedirectResultViewModel(
	private val paymentManager: PaymentManager,
	private val orderManager: OrderManager,
	val savedStateHandle: SavedStateHandle
) : ViewModel() {
	val args = AdyenRedirectResultFragmentArgs.fromSavedStateHandle(savedStateHandle)
	val eventHandler = EventHandler<Event>(coroutineScope = viewModelScope)

	init {
		// Only an explicit true counts, so a missing key or a stored false leaves init without any
		// event.
		val isCompleting = savedStateHandle.get<Boolean>("KEY_COMPLETING") == true
		if (isCompleting) {
			eventHandler.emit(Event.NavigateToPaymentErrorDialog)
		}
	}

	// Submits the data returned by the Adyen redirect component and navigates depending on the result.
	fun onRedirectComponentResult(componentDataJson: JsonObject, paymentMethod: PaymentMethod?) {
		// The request runs in viewModelScope, so it is cancelled if the ViewModel is cleared
		// before the result arrives.
		viewModelScope.launch {
			val result = paymentManager.adyen.submitPaymentDetails(jsonObject = componentDataJson)

			when (result) {
				is AppApiResult.Success -> with(result) {
					val response = response.requirePayload()
					// Each action leads to exactly one outcome: FAILURE shows the error dialog,
					// REDIRECT forwards the response for a further redirect, and SUCCESS completes
					// the order.
					when (response.resultCode.action) {
						FAILURE -> eventHandler.emit(Event.NavigateToPaymentErrorDialog)
						REDIRECT -> eventHandler.emit(Event.PaymentRedirect(response))
						SUCCESS -> {
							// This throws inside the coroutine if no order response is held, and
							// the same order number is then used for completion and navigation.
							val orderNumber = requireNotNull(orderManager.orderResponse) {
								"Order can not be completed without a valid order response."
							}.order.number
							// The order is completed before the event that leads to the completion
							// screen is emitted.
							orderManager.completeOrder(orderNumber = orderNumber, paymentMethod = paymentMethod)
							eventHandler.emit(Event.NavigateToOrderComplete(orderNumber = orderNumber))
						}
					}
				}

				is AppApiResult.NetworkError -> {
					eventHandler.emit(Event.NavigateToPaymentErrorDialog)
				}

				is AppApiResult.GenericError -> {
					// A null apiError or message also gives true, so only the already-completed
					// code suppresses the dialog, and in that case no event is emitted.
					val shouldNavigateToPaymentErrorDialog = result.apiError?.message?.code != AppApiStatusCode.ERROR_ORDER_ALREADY_COMPLETED
					if (shouldNavigateToPaymentErrorDialog) {
						eventHandler.emit(Event.NavigateToPaymentErrorDialog)
					}
				}
			}
		}
	}

	sealed class Event {
		data object NavigateToPaymentErrorDialog : Event()
		class PaymentRedirect(val response: AdyenPaymentDetailsResponse) : Event()
		class NavigateToOrderComplete(val orderNumber: String) : Event()
	}
}
