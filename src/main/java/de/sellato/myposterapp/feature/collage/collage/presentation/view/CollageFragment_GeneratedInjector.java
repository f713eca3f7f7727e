/*
 * Declares one method that takes a CollageFragment and injects its dependencies.
 */
package de.sellato.myposterapp.feature.collage.collage.presentation.view;

public interface CollageFragment_GeneratedInjector {
  void injectCollageFragment(CollageFragment collageFragment);
}
