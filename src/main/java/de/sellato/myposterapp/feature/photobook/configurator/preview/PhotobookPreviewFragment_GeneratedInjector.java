/*
 * Declares the single hook through which a PhotobookPreviewFragment receives its injected
 * dependencies.
 */
package de.sellato.myposterapp.feature.photobook.configurator.preview;

public interface PhotobookPreviewFragment_GeneratedInjector {
  void injectPhotobookPreviewFragment(PhotobookPreviewFragment fragment);
}
