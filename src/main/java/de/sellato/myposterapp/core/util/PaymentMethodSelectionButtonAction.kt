/*
 * Click action for the handler: invoking it opens the checkout form for PaymentMethod.ADYEN_SOFORT
 * through the handler's fragment, then reports the payment start with fixed tracking identifiers.
 */
package de.sellato.myposterapp.core.util

import de.sellato.myposterapp.core.model.domain.payment.PaymentMethod
import de.sellato.myposterapp.feature.checkout.paymentmethodselection.PaymentMethodSelectionButtonHandler

class PaymentMethodSelectionButtonAction(
        private val handler: PaymentMethodSelectionButtonHandler
) : () -> Unit {

    override fun invoke() {
        handler.fragment.startCheckoutForm(PaymentMethod.ADYEN_SOFORT)
        handler.trackInitiatePayment("adyen", "button_payment_method_adyen_sofort")
    }
}
