/*
 * Contract through which a CanvasClipartsFragment is handed over for field injection.
 */
package de.sellato.myposterapp.core.canvas;

public interface CanvasClipartsFragment_GeneratedInjector {
  void injectCanvasClipartsFragment(CanvasClipartsFragment canvasClipartsFragment);
}
