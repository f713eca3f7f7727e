/*
 * Declares the single callback a component uses to inject a PhotoboxDetailFragment.
 */
package de.sellato.myposterapp.feature.productinfo.detail.photobox;

public interface PhotoboxDetailFragment_GeneratedInjector {
  void injectPhotoboxDetailFragment(PhotoboxDetailFragment photoboxDetailFragment);
}
