/*
 * Declares one method that takes a ShippingFragment and injects its dependencies.
 */
package de.sellato.myposterapp.feature.checkout.shipping;

public interface ShippingFragment_GeneratedInjector {
  void injectShippingFragment(ShippingFragment shippingFragment);
}
