/*
 * Declares one method that a component implements to fill the fields of an
 * AdyenIdealIssuerSelectionFragment.
 */
package de.sellato.myposterapp.feature.checkout.adyen.ideal;

public interface AdyenIdealIssuerSelectionFragment_GeneratedInjector {
  void injectAdyenIdealIssuerSelectionFragment(
      AdyenIdealIssuerSelectionFragment adyenIdealIssuerSelectionFragment);
}
