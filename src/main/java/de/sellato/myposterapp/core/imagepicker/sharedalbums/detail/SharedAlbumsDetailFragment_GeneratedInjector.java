/*
 * Declares one method that takes a SharedAlbumsDetailFragment to be injected.
 */
package de.sellato.myposterapp.core.imagepicker.sharedalbums.detail;

public interface SharedAlbumsDetailFragment_GeneratedInjector {
  void injectSharedAlbumsDetailFragment(SharedAlbumsDetailFragment sharedAlbumsDetailFragment);
}
