/*
 * Declares the single call that fills a KlarnaCheckoutFragment's injected fields.
 */
package de.sellato.myposterapp.feature.checkout.klarna;

public interface KlarnaCheckoutFragment_GeneratedInjector {
  void injectKlarnaCheckoutFragment(KlarnaCheckoutFragment klarnaCheckoutFragment);
}
