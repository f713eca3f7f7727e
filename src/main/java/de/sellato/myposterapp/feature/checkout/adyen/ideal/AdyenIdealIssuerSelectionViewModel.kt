/*
 * Submits the chosen iDEAL payment method through the Adyen part of PaymentManager and reports the
 * outcome to the screen. A loading flag is raised around the call. Afterwards the screen receives
 * a Redirect event carrying the Adyen action, or an Error event. An "order already completed" API
 * error produces no event at all.
 */
package de.sellato.myposterapp.feature.checkout.adyen.ideal

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.adyen.checkout.components.core.action.Action
import com.adyen.checkout.components.core.paymentmethod.IdealPaymentMethod
import de.sellato.myposterapp.core.data.payment.PaymentManager
import de.sellato.myposterapp.core.model.api.AppApiResult
import de.sellato.myposterapp.core.model.api.AppApiStatusCode
import de.sellato.myposterapp.core.util.EventHandler
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class AdyenIdealIssuerSelectionViewModel(
    private val paymentManager: PaymentManager
) : ViewModel() {

    /**
     * Events are emitted within viewModelScope.
     */
    val eventHandler = EventHandler<Event>(viewModelScope)
    private val _isLoading = MutableStateFlow(false)
    /**
     * This is true only while the submit call is suspended.
     */
    val isLoading = _isLoading.asStateFlow()

    fun onSelectIssuer(paymentMethod: IdealPaymentMethod) {
        viewModelScope.launch {
            _isLoading.update { true }
            val result = paymentManager.adyen.submitPaymentMethodDetails(paymentMethod)
            // The flag is cleared before branching, so every outcome ends with loading false,
            // including the early return.
            _isLoading.update { false }

            // The action stays null whenever there is no response.
            val response = result.responseOrNull?.requirePayload()
            val action = response?.action

            when {
                // For example, a Success whose action type is "redirect" emits Redirect. A Success
                // with no action, or with any other type, falls through to Error.
                result is AppApiResult.Success && action != null && action.type == "redirect" -> {
                    eventHandler.emit(Event.Redirect(action))
                }
                // An already completed order is not reported as an error.
                (result as? AppApiResult.GenericError)?.apiError?.message?.code == AppApiStatusCode.ERROR_ORDER_ALREADY_COMPLETED -> {
                    // Leaves without emitting anything, so the screen gets neither a redirect nor
                    // an error.
                    return@launch
                }
                else -> {
                    eventHandler.emit(Event.Error)
                }
            }
        }
    }

    /**
     * Because this class is sealed, a `when` over Event can cover both subclasses exhaustively.
     */
    sealed class Event {
        data object Error : Event()
        data class Redirect(val action: Action) : Event()
    }
}
