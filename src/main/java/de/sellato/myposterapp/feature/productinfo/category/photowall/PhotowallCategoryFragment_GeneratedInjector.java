/*
 * Declares the single hook for injecting dependencies into a PhotowallCategoryFragment.
 */
package de.sellato.myposterapp.feature.productinfo.category.photowall;

public interface PhotowallCategoryFragment_GeneratedInjector {
  void injectPhotowallCategoryFragment(PhotowallCategoryFragment photowallCategoryFragment);
}
