/*
 * Declares the single method through which a component fills a ProductDetailFragment's fields.
 */
package de.sellato.myposterapp.feature.productinfo.detail;

public interface ProductDetailFragment_GeneratedInjector  {
  void injectProductDetailFragment(ProductDetailFragment productDetailFragment);
}
