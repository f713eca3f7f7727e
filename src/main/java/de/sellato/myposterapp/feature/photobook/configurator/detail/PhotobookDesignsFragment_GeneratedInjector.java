/*
 * Declares the single hook through which a component injects a PhotobookDesignsFragment.
 */
package de.sellato.myposterapp.feature.photobook.configurator.detail;

public interface PhotobookDesignsFragment_GeneratedInjector {
  void injectPhotobookDesignsFragment(PhotobookDesignsFragment fragment);
}
