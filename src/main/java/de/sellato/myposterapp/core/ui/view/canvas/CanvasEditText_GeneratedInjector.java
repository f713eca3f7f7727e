/*
 * Declares the one method a Hilt component uses to inject a CanvasEditText.
 */
package de.sellato.myposterapp.core.ui.view.canvas;

public interface CanvasEditText_GeneratedInjector {
  void injectCanvasEditText(CanvasEditText canvasEditText);
}
