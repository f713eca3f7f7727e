/*
 * Declares one method that takes a SharedAlbumsOverviewFragment to be injected.
 */
package de.sellato.myposterapp.core.imagepicker.sharedalbums.overview;

public interface SharedAlbumsOverviewFragment_GeneratedInjector {
  void injectSharedAlbumsOverviewFragment(SharedAlbumsOverviewFragment sharedAlbumsOverviewFragment);
}
