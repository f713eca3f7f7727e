/*
 * Declares the single hook that a component calls to fill a CheckoutFormFragment's fields.
 */
package de.sellato.myposterapp.feature.checkout.checkoutform;

public interface CheckoutFormFragment_GeneratedInjector {
  void injectCheckoutFormFragment(CheckoutFormFragment checkoutFormFragment);
}
