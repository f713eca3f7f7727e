/*
 * Opens the fragment's checkout form with the Adyen Twint payment method. It then records the
 * payment initiation as type adyen, with a Twint-specific interaction id.
 */
package de.sellato.myposterapp.feature.checkout.paymentmethodselection

import de.sellato.myposterapp.core.model.domain.payment.PaymentMethod

class PaymentMethodSelectionAdyenTwintAction(
    private val handler: PaymentMethodSelectionButtonHandler,
) : () -> Unit {
    override fun invoke() {
        val paymentMethod = PaymentMethod.ADYEN_TWINT

        handler.fragment.startCheckoutForm(paymentMethod)

        handler.trackInitiatePayment(
            paymentType = "adyen",
            interactionId = "button_payment_method_adyen_twint",
        )
    }
}
