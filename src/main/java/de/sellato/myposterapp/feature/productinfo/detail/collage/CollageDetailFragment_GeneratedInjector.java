/*
 * Declares one method that takes a CollageDetailFragment to inject its dependencies.
 */
package de.sellato.myposterapp.feature.productinfo.detail.collage;

public interface CollageDetailFragment_GeneratedInjector {
  void injectCollageDetailFragment(CollageDetailFragment collageDetailFragment);
}
