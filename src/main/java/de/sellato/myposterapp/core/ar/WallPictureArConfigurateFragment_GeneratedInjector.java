/*
 * Declares the one method a component uses to inject a WallPictureArConfigurateFragment.
 */
package de.sellato.myposterapp.core.ar;

public interface WallPictureArConfigurateFragment_GeneratedInjector {
  void injectWallPictureArConfigurateFragment(WallPictureArConfigurateFragment wallPictureArConfigurateFragment);
}
