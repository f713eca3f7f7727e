/*
 * Entry point a component implements to inject a BaseProductCategoryFragment.
 */
package de.sellato.myposterapp.feature.productinfo.category;

public interface BaseProductCategoryFragment_GeneratedInjector {
  void injectBaseProductCategoryFragment(BaseProductCategoryFragment baseProductCategoryFragment);
}
