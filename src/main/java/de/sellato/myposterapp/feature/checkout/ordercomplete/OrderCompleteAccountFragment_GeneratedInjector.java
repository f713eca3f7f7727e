/*
 * Declares the single call that fills an OrderCompleteAccountFragment's injected fields.
 */
package de.sellato.myposterapp.feature.checkout.ordercomplete;

public interface OrderCompleteAccountFragment_GeneratedInjector {
  void injectOrderCompleteAccountFragment(
      OrderCompleteAccountFragment orderCompleteAccountFragment);
}
