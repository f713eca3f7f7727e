/*
 * Declares one method that fills a PhotobookTemplateDetailFragment's injectable members.
 */
package de.sellato.myposterapp.feature.photobook.template.detail;

public interface PhotobookTemplateDetailFragment_GeneratedInjector {
  void injectPhotobookTemplateDetailFragment(PhotobookTemplateDetailFragment photobookTemplateDetailFragment);
}
