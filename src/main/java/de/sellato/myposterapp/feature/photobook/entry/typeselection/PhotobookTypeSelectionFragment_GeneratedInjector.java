/*
 * Declares one method that fills a PhotobookTypeSelectionFragment's injectable members.
 */
package de.sellato.myposterapp.feature.photobook.entry.typeselection;

public interface PhotobookTypeSelectionFragment_GeneratedInjector {
  void injectPhotobookTypeSelectionFragment(PhotobookTypeSelectionFragment photobookTypeSelectionFragment);
}
