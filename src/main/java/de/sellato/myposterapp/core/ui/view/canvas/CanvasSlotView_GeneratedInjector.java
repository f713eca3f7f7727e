/*
 * Declares the single method Hilt_CanvasSlotView calls to inject a CanvasSlotView.
 */
package de.sellato.myposterapp.core.ui.view.canvas;

public interface CanvasSlotView_GeneratedInjector {
  void injectCanvasSlotView(CanvasSlotView canvasSlotView);
}
