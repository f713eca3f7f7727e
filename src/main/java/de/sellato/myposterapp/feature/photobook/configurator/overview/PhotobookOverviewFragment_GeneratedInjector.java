/*
 * Declares the single hook through which a PhotobookOverviewFragment receives its injected
 * dependencies.
 */
package de.sellato.myposterapp.feature.photobook.configurator.overview;

public interface PhotobookOverviewFragment_GeneratedInjector {
  void injectPhotobookOverviewFragment(PhotobookOverviewFragment fragment);
}
