/*
 * Declares the single method through which an AdyenCreditCardFormFragment receives its
 * dependencies.
 */
package de.sellato.myposterapp.feature.checkout.adyen.creditcard;

public interface AdyenCreditCardFormFragment_GeneratedInjector {
  void injectAdyenCreditCardFormFragment(AdyenCreditCardFormFragment adyenCreditCardFormFragment);
}
