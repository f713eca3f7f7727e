/*
 * Declares the one method a component uses to inject a ProductsOverviewFragment.
 */
package de.sellato.myposterapp.feature.productinfo.productsoverview;

public interface ProductsOverviewFragment_GeneratedInjector {
  void injectProductsOverviewFragment(ProductsOverviewFragment productsOverviewFragment);
}
