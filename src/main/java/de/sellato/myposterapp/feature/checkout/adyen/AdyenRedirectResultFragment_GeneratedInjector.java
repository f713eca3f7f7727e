/*
 * Declares one method that fills the dependencies of a given AdyenRedirectResultFragment.
 */
package de.sellato.myposterapp.feature.checkout.adyen;

public interface AdyenRedirectResultFragment_GeneratedInjector {
  void injectAdyenRedirectResultFragment(AdyenRedirectResultFragment adyenRedirectResultFragment);
}
