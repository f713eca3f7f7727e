/*
 * Entry point a component implements to inject a PhotoboxCategoryFragment.
 */
package de.sellato.myposterapp.feature.productinfo.category;

public interface PhotoboxCategoryFragment_GeneratedInjector {
  void injectPhotoboxCategoryFragment(PhotoboxCategoryFragment photoboxCategoryFragment);
}
