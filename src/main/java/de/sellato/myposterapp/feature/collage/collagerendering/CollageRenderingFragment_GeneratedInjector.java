/*
 * Declares one method through which CollageRenderingFragment instances receive their dependencies.
 */
package de.sellato.myposterapp.feature.collage.collagerendering;

public interface CollageRenderingFragment_GeneratedInjector {
  void injectCollageRenderingFragment(CollageRenderingFragment collageRenderingFragment);
}
