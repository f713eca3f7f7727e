/*
 * Declares the single method through which an OrderCompleteThankYouFragment is handed over for
 * field injection.
 */
package de.sellato.myposterapp.feature.checkout.ordercomplete;

public interface OrderCompleteThankYouFragment_GeneratedInjector {
  void injectOrderCompleteThankYouFragment(OrderCompleteThankYouFragment orderCompleteThankYouFragment);
}
