/*
 * Declares one method that fills a PhotobookTemplateOptionsFragment's injectable members from
 * outside.
 */
package de.sellato.myposterapp.feature.photobook.entry.templateoptions;

public interface PhotobookTemplateOptionsFragment_GeneratedInjector {
  void injectPhotobookTemplateOptionsFragment(PhotobookTemplateOptionsFragment photobookTemplateOptionsFragment);
}
