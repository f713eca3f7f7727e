/*
 * Declares the single hook through which a PhotobookUpsellingFragment receives its injected
 * dependencies.
 */
package de.sellato.myposterapp.feature.photobook.configurator.upselling;

public interface PhotobookUpsellingFragment_GeneratedInjector {
  void injectPhotobookUpsellingFragment(PhotobookUpsellingFragment fragment);
}
