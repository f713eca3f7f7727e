/*
 * Declares one method that takes a PriceTotalFragment to be injected.
 */
package de.sellato.myposterapp.core.pricetotal;

public interface PriceTotalFragment_GeneratedInjector {
  void injectPriceTotalFragment(PriceTotalFragment priceTotalFragment);
}
