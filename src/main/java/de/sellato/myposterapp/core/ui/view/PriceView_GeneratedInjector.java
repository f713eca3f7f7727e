/*
 * Declares the single method Hilt_PriceView calls to inject a PriceView.
 */
package de.sellato.myposterapp.core.ui.view;

public interface PriceView_GeneratedInjector {
  void injectPriceView(PriceView priceView);
}
