/*
 * Declares one method that takes a CollageMaterialFragment and injects its dependencies.
 */
package de.sellato.myposterapp.feature.collage.collagematerial;

public interface CollageMaterialFragment_GeneratedInjector {
  void injectCollageMaterialFragment(CollageMaterialFragment collageMaterialFragment);
}
