/*
 * Declares the one method that fills a PhotoboxFragment's injected dependencies.
 */
package de.sellato.myposterapp.feature.photobox.view;

public interface PhotoboxFragment_GeneratedInjector {
  void injectPhotoboxFragment(PhotoboxFragment photoboxFragment);
}
