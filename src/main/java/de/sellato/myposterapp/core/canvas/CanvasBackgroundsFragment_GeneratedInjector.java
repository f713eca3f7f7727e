/*
 * Contract through which a CanvasBackgroundsFragment is handed over for field injection.
 */
package de.sellato.myposterapp.core.canvas;

public interface CanvasBackgroundsFragment_GeneratedInjector {
  void injectCanvasBackgroundsFragment(CanvasBackgroundsFragment canvasBackgroundsFragment);
}
