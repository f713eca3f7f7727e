/*
 * Holds the checkout form state and reduces three actions into the isCompleting flag. It also
 * declares the events the form can emit. CompletionStarted sets the flag, while a failure or a
 * redirect clears it.
 */
package de.sellato.myposterapp.feature.checkout.checkoutform

import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import de.sellato.myposterapp.core.model.domain.payment.PaymentMethod
import de.sellato.myposterapp.core.model.domain.payment.api.AddressValidationError
import de.sellato.myposterapp.core.screen.uiarchitecture.Store

class CheckoutFormStore(
  savedStateHandle: SavedStateHandle
) : Store<CheckoutFormState, CheckoutFormStore.Action, CheckoutFormStore.Event>(savedStateHandle) {
  sealed class Action : Store.Action {
    object CompletionStarted : Action()
    object CompletionFailed : Action()
    object Redirect : Action()
  }

  /**
   * Events never pass through reduce, so only the three actions change state.
   */
  sealed class Event : Store.Event {
    class ValidateAddressError(val error: AddressValidationError) : Event() {
      companion object {
        init {
          // Touch companion object to initialize it
          AddressValidationError
        }
      }
    }

    class CompleteOrder(val paymentMethod: PaymentMethod?) : Event()
    object AddressValidated : Event()
    object CheckoutError : Event()
    class AdyenRedirect(val paymentAction: com.adyen.checkout.components.core.action.Action) : Event()
  }

  /**
   * Declared as a getter, so each read builds a new state with isCompleting false.
   */
  override val initialState get() = CheckoutFormState(isCompleting = false)

  /**
   * Exhaustive over the sealed Action type, so adding an action requires a new branch. For
   * example, CompletionStarted followed by Redirect yields isCompleting true, then false.
   */
  override fun reduce(state: CheckoutFormState, action: Action): CheckoutFormState {
    return when (action) {
      is Action.CompletionStarted -> state.copy(isCompleting = true)
      is Action.CompletionFailed -> state.copy(isCompleting = false)
      is Action.Redirect -> state.copy(isCompleting = false)
    }
  }
}
