/*
 * Declares the single method through which a component injects the fields of a
 * PhotobookTemplateOverviewFragment.
 */
package de.sellato.myposterapp.feature.photobook.template.overview;

public interface PhotobookTemplateOverviewFragment_GeneratedInjector {
  void injectPhotobookTemplateOverviewFragment(
      PhotobookTemplateOverviewFragment photobookTemplateOverviewFragment);
}
