/*
 * Keeps a single flag, isSubmitting, for the credit card form. Submitting card details or redirect
 * details sets it, and a redirect or a failed payment clears it. The middlewares dispatch these
 * actions and emit the events that the fragment handles.
 */
package de.sellato.myposterapp.feature.checkout.adyen.creditcard

import androidx.lifecycle.SavedStateHandle
import de.sellato.myposterapp.core.screen.uiarchitecture.Store

/**
 * Holds whether a card payment is being submitted. Outcomes of the payment calls reach the
 * fragment as events.
 */
class AdyenCreditCardFormStore(
    savedStateHandle: SavedStateHandle
) : Store<AdyenCreditCardFormState, AdyenCreditCardFormStore.Action, AdyenCreditCardFormStore.Event>(savedStateHandle) {
    sealed class Action : Store.Action {
        object SubmitPaymentMethodDetails : Action()
        object SubmitRedirectDetails : Action()
        object Redirect : Action()
        object PaymentFailed : Action()
    }

    sealed class Event : Store.Event {
        object PaymentComplete : Event()
        object PaymentFailed : Event()
        object CvcIncorrect : Event()
        class ThreeDS2Required(val paymentAction: com.adyen.checkout.components.core.action.Action) : Event()
    }

    /**
     * This is a getter, so each read builds a fresh state with isSubmitting false.
     */
    override val initialState get() = AdyenCreditCardFormState(isSubmitting = false)

    /**
     * No action exists for success. After PaymentComplete is emitted, isSubmitting stays true.
     */
    override fun reduce(state: AdyenCreditCardFormState, action: Action) = when (action) {
        Action.SubmitPaymentMethodDetails, Action.SubmitRedirectDetails -> state.copy(isSubmitting = true)
        Action.Redirect, Action.PaymentFailed -> state.copy(isSubmitting = false)
    }

    /**
     * Clears the submitting flag and then emits PaymentFailed. Both middlewares use this for their
     * generic failure cases.
     */
    fun paymentFailed() {
        dispatch(Action.PaymentFailed)
        emit(Event.PaymentFailed)
    }
}
