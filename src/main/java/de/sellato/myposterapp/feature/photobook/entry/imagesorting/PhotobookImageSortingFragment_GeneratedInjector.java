/*
 * Declares one method that fills a PhotobookImageSortingFragment's injectable members.
 */
package de.sellato.myposterapp.feature.photobook.entry.imagesorting;

public interface PhotobookImageSortingFragment_GeneratedInjector {
  void injectPhotobookImageSortingFragment(PhotobookImageSortingFragment photobookImageSortingFragment);
}
