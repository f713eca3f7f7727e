/*
 * Declares the single call that fills an OrderCompleteRateAppFragment's injected fields.
 */
package de.sellato.myposterapp.feature.checkout.ordercomplete;

public interface OrderCompleteRateAppFragment_GeneratedInjector {
  void injectOrderCompleteRateAppFragment(
      OrderCompleteRateAppFragment orderCompleteRateAppFragment);
}
