/*
 * Declares the single method through which a PaymentMethodSelectionFragment is handed over for
 * field injection.
 */
package de.sellato.myposterapp.feature.checkout.paymentmethodselection;

public interface PaymentMethodSelectionFragment_GeneratedInjector {
  void injectPaymentMethodSelectionFragment(PaymentMethodSelectionFragment paymentMethodSelectionFragment);
}
