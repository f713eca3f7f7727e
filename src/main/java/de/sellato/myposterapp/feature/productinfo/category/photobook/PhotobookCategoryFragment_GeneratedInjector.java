package de.sellato.myposterapp.feature.productinfo.category.photobook;

/**
 * Declares one method through which PhotobookCategoryFragment receives its injected dependencies.
 */
public interface PhotobookCategoryFragment_GeneratedInjector {
  void injectPhotobookCategoryFragment(PhotobookCategoryFragment photobookCategoryFragment);
}
