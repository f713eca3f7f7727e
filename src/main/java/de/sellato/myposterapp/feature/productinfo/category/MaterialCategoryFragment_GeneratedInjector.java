/*
 * Entry point a component implements to inject a MaterialCategoryFragment.
 */
package de.sellato.myposterapp.feature.productinfo.category;

public interface MaterialCategoryFragment_GeneratedInjector {
  void injectMaterialCategoryFragment(MaterialCategoryFragment materialCategoryFragment);
}
