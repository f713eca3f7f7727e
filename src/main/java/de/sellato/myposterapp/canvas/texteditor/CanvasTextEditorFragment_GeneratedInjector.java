/*
 * Declares the one method a component uses to inject a CanvasTextEditorFragment.
 */
package de.sellato.myposterapp.canvas.texteditor;

public interface CanvasTextEditorFragment_GeneratedInjector {
  void injectCanvasTextEditorFragment(CanvasTextEditorFragment canvasTextEditorFragment);
}
