/*
 * Creates the dependency module for a given payment method selection fragment.
 */
package de.sellato.myposterapp.feature.checkout.paymentmethodselection

interface PaymentMethodSelectionModuleFactory {
    fun create(fragment: PaymentMethodSelectionFragment): PaymentMethodSelectionModule
}
