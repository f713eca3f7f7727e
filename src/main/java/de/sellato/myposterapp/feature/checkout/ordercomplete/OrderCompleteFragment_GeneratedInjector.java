/*
 * Declares the single call that fills an OrderCompleteFragment's injected fields.
 */
package de.sellato.myposterapp.feature.checkout.ordercomplete;

public interface OrderCompleteFragment_GeneratedInjector {
  void injectOrderCompleteFragment(OrderCompleteFragment orderCompleteFragment);
}
