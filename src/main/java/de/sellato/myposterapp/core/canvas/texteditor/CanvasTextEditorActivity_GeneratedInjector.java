/*
 * Declares the one method through which a component injects a CanvasTextEditorActivity's fields.
 */
package de.sellato.myposterapp.core.canvas.texteditor;

public interface CanvasTextEditorActivity_GeneratedInjector {

  void injectCanvasTextEditorActivity(CanvasTextEditorActivity canvasTextEditorActivity);
}
