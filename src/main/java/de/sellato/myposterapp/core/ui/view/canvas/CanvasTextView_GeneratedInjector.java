/*
 * Declares the single method Hilt_CanvasTextView calls to inject a CanvasTextView.
 */
package de.sellato.myposterapp.core.ui.view.canvas;

public interface CanvasTextView_GeneratedInjector {
  void injectCanvasTextView(CanvasTextView canvasTextView);
}
