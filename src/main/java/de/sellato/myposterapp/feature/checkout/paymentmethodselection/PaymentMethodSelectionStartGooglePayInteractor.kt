/*
 * Bundles the payment method selection fragment, its store and the payment manager as private
 * properties for use inside this class.
 */
package de.sellato.myposterapp.feature.checkout.paymentmethodselection

import de.sellato.myposterapp.core.data.payment.PaymentManager

class PaymentMethodSelectionStartGooglePayInteractor(
    private val fragment: PaymentMethodSelectionFragment,
    private val store: PaymentMethodSelectionStore,
    private val paymentManager: PaymentManager
) {
}
