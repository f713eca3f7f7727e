/*
 * Declares the one method that fills a PhotowallPriceFragment's injected dependencies.
 */
package de.sellato.myposterapp.feature.photowall;

public interface PhotowallPriceFragment_GeneratedInjector {
  void injectPhotowallPriceFragment(PhotowallPriceFragment photowallPriceFragment);
}
