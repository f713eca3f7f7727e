/*
 * Declares the single method Hilt_CanvasView calls to inject a CanvasView.
 */
package de.sellato.myposterapp.core.ui.view.canvas;

public interface CanvasView_GeneratedInjector {
  void injectCanvasView(CanvasView canvasView);
}
