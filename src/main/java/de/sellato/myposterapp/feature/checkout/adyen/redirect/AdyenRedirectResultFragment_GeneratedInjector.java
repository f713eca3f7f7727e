/*
 * Declares one method that a component implements to fill an AdyenRedirectResultFragment's fields.
 */
package de.sellato.myposterapp.feature.checkout.adyen.redirect;

public interface AdyenRedirectResultFragment_GeneratedInjector {
  void injectAdyenRedirectResultFragment(AdyenRedirectResultFragment adyenRedirectResultFragment);
}
