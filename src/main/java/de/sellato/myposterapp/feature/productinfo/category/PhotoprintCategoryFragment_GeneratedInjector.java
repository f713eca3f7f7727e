/*
 * Entry point a component implements to inject a PhotoprintCategoryFragment.
 */
package de.sellato.myposterapp.feature.productinfo.category;

public interface PhotoprintCategoryFragment_GeneratedInjector {
  void injectPhotoprintCategoryFragment(PhotoprintCategoryFragment photoprintCategoryFragment);
}
