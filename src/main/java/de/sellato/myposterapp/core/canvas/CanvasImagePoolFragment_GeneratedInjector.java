/*
 * Contract through which a CanvasImagePoolFragment is handed over for field injection.
 */
package de.sellato.myposterapp.core.canvas;

public interface CanvasImagePoolFragment_GeneratedInjector {
  void injectCanvasImagePoolFragment(CanvasImagePoolFragment canvasImagePoolFragment);
}
