/*
 * Backs the payment method selection screen by turning Actions into a new
 * PaymentMethodSelectionState and emitting one-off Events. At construction it reads the navigation
 * args and the Google Pay remote-config flag, then mirrors the order manager's order response into
 * state. If a preselected payment method was passed in, it requests that the payment start at
 * once. The reducer mostly switches the running, redirecting and dialog flags. The Events carry
 * what the PayPal, Klarna and Google Pay flows and order completion need.
 */
package de.sellato.myposterapp.feature.checkout.paymentmethodselection

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import androidx.work.impl.getRemoteConfig
import de.sellato.myposterapp.core.data.order.OrderManager
import de.sellato.myposterapp.core.data.payment.PaymentManager
import de.sellato.myposterapp.core.model.domain.payment.PaymentMethod
import de.sellato.myposterapp.core.model.domain.payment.api.AddressValidationError
import de.sellato.myposterapp.core.model.domain.payment.api.BraintreeToken
import de.sellato.myposterapp.core.model.domain.payment.api.CompleteBraintreePaymentRequest
import de.sellato.myposterapp.core.model.domain.payment.api.ValidateAddress
import de.sellato.myposterapp.core.screen.uiarchitecture.Store
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class PaymentMethodSelectionStore(
    private val paymentManager: PaymentManager,
    private val orderManager: OrderManager,
    savedStateHandle: SavedStateHandle,
) : Store<PaymentMethodSelectionState, PaymentMethodSelectionStore.Action, PaymentMethodSelectionStore.Event>(
    savedStateHandle
) {
    /**
     * The flag is read once in init, so a later remote-config change only takes effect in a new
     * store.
     */
    private val isGooglePayEnabled: Boolean

    init {
        val args = PaymentMethodSelectionFragmentArgs.fromSavedStateHandle(savedStateHandle)

        isGooglePayEnabled = getRemoteConfig().getBoolean("googlePay_enabled")

        viewModelScope.launch {
            // The collector lives in viewModelScope and stops when the ViewModel is cleared. Each
            // new response replaces only orderResponse and leaves every other state field
            // unchanged.
            orderManager.orderResponseFlow.collectLatest { orderResponse -> setState { copy(orderResponse = orderResponse) } }
        }

        // The event is raised only when navigation supplied a method; otherwise the screen waits
        // for the user to pick one.
        if (args.preselectedPaymentMethod != null) {
            emit(Event.AutoStartPayment(args.preselectedPaymentMethod))
        }
    }

    /**
     * As a getter, the state is rebuilt from the managers' current values each time it is read,
     * not fixed at construction.
     */
    override val initialState get() = PaymentMethodSelectionState(
        orderManager.orderResponse,
        paymentManager.paymentMethodsFlow.value,
        false,
        true,
        false,
        false,
        false,
        false
    )

    override fun reduce(state: PaymentMethodSelectionState, action: Action) = when (action) {
        is Action.PaymentMethodsLoaded -> state.copy(
            paymentMethods = action.paymentMethods.filterNot {
                // Only Google Pay can be dropped. For example, [PAYPAL, ADYEN_GOOGLE_PAY] with the
                // flag false becomes [PAYPAL], and with the flag true the list stays as is.
                it == PaymentMethod.ADYEN_GOOGLE_PAY && !isGooglePayEnabled
            },
            isLoadingPaymentMethods = false
        )
        Action.ImageUploadCheckStarted -> state.copy(isPaymentRequestRunning = true)
        Action.ImageUploadCheckFinished -> state.copy(isPaymentRequestRunning = false)
        Action.PayPalTokenRequested -> state.copy(isPaymentRequestRunning = true)
        Action.KlarnaSnippetRequested -> state.copy(isPaymentRequestRunning = true)
        // Unlike the PayPal and Klarna requests, starting Google Pay lowers the running flag
        // instead of raising it.
        Action.GooglePayStarted -> state.copy(isPaymentRequestRunning = false)
        // A start failure and a payment failure raise different dialog flags, so the screen can
        // tell the two apart.
        Action.StartPaymentFailed -> state.copy(isPaymentRequestRunning = false, isRedirecting = false, showPaymentStartFailedDialog = true)
        Action.PaymentFailed -> state.copy(isPaymentRequestRunning = false, isRedirecting = false, showPaymentFailedDialog = true)
        Action.PaymentCanceled -> state.copy(isPaymentRequestRunning = false, isRedirecting = false)
        Action.CompletingPayment -> state.copy(isPaymentRequestRunning = true)
        Action.Redirect -> state.copy(isPaymentRequestRunning = false, isRedirecting = true)
        Action.RedirectFinished -> state.copy(isRedirecting = false)
        Action.ImageUploadError -> state.copy(isPaymentRequestRunning = false)
        Action.ImageUploadCanceled -> state.copy(isPaymentRequestRunning = false)
        // Both dialog flags are reset together, so one dismissal closes whichever dialog was
        // showing.
        Action.DialogDismissed -> state.copy(showPaymentStartFailedDialog = false, showPaymentFailedDialog = false)
    }

    /**
     * Because the class is sealed, the when in reduce must cover every subtype, so each new Action
     * needs its own branch there.
     */
    sealed class Action : Store.Action {
        class PaymentMethodsLoaded(val paymentMethods: List<PaymentMethod>) : Action()
        object DialogDismissed : Action()
        object ImageUploadCheckStarted : Action()
        object ImageUploadCheckFinished : Action()
        object ImageUploadError : Action()
        object ImageUploadCanceled : Action()
        object PayPalTokenRequested : Action()
        object KlarnaSnippetRequested : Action()
        object GooglePayStarted : Action()
        object StartPaymentFailed : Action()
        object PaymentFailed : Action()
        object CompletingPayment : Action()
        object PaymentCanceled : Action()
        object Redirect : Action()
        object RedirectFinished : Action()
    }

    /**
     * Events are one-shot signals for the screen, kept outside state so they are not replayed as
     * persistent values.
     */
    sealed class Event : Store.Event {
        class CompleteOrder(val orderNumber: String) : Event()
        class StartPayPalCheckoutForm(
            val completePayment: CompleteBraintreePaymentRequest,
            val error: AddressValidationError?,
        ) : Event()

        class StartPayPalCheckout(val token: BraintreeToken) : Event()
        class StartKlarnaCheckout(val snippet: String) : Event()
        class StartGooglePayCheckoutForm(
            val validateAddress: ValidateAddress,
            val token: String,
        ) : Event()

        class AutoStartPayment(val paymentMethod: PaymentMethod) : Event()
        object StartPaymentFailed : Event()
    }
}
