/*
 * Declares the one method a component uses to inject a CanvasEditText.
 */
package de.sellato.myposterapp.canvas.texteditor;

public interface CanvasEditText_GeneratedInjector {
  void injectCanvasEditText(CanvasEditText canvasEditText);
}
