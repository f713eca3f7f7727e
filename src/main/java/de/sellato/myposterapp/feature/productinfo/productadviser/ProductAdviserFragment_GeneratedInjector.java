/*
 * Declares the one method a component uses to inject a ProductAdviserFragment.
 */
package de.sellato.myposterapp.feature.productinfo.productadviser;

public interface ProductAdviserFragment_GeneratedInjector {
  void injectProductAdviserFragment(ProductAdviserFragment productAdviserFragment);
}
