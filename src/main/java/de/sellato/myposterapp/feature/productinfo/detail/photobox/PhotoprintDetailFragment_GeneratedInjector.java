/*
 * Declares the single callback a component uses to inject a PhotoprintDetailFragment.
 */
package de.sellato.myposterapp.feature.productinfo.detail.photobox;

public interface PhotoprintDetailFragment_GeneratedInjector {
  void injectPhotoprintDetailFragment(PhotoprintDetailFragment photoprintDetailFragment);
}
